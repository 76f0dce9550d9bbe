// Stand-in for Mojang's codec: turns a value into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    JsonElement encode(A value, DynamicOps<JsonElement> ops);

    A decode(JsonElement json, DynamicOps<JsonElement> ops);

    Codec<Boolean> BOOL = new Codec<>() {
        @Override public JsonElement encode(Boolean value, DynamicOps<JsonElement> ops) { return new JsonPrimitive(value); }
        @Override public Boolean decode(JsonElement json, DynamicOps<JsonElement> ops) { return json.getAsBoolean(); }
    };

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public void encode(A value, com.google.gson.JsonObject out, DynamicOps<JsonElement> ops) { out.add(name, self.encode(value, ops)); }
            @Override public A decode(com.google.gson.JsonObject in, DynamicOps<JsonElement> ops) {
                // A missing key throws here, while Mojang's field codec returns an error result
                // instead.
                if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in " + in);
                return self.decode(in.get(name), ops);
            }
        };
    }
}
