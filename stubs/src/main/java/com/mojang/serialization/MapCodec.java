// Stand-in for Mojang's map codec: reads and writes the fields of one JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject out, DynamicOps<JsonElement> ops);

    public abstract A decode(JsonObject in, DynamicOps<JsonElement> ops);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
