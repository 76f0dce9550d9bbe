// Stand-in for Mojang's record codec builder: one field of a record, and the group of them.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.field;
    }

    private void write(O value, JsonObject out, DynamicOps<JsonElement> ops) { field.encode(getter.apply(value), out, ops); }

    private F read(JsonObject in, DynamicOps<JsonElement> ops) { return field.decode(in, ops); }

    private static <O> RecordCodecBuilder<O, O> record(Function<JsonObject, Function<DynamicOps<JsonElement>, O>> reader, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            @Override public void encode(O value, JsonObject out, DynamicOps<JsonElement> ops) { for (RecordCodecBuilder<O, ?> f : fields) f.write(value, out, ops); }
            @Override public O decode(JsonObject in, DynamicOps<JsonElement> ops) { return reader.apply(in).apply(ops); }
        });
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new P1<>(f1); }

        /**
         * Only one- and two-field groups exist here; Mojang's builder has group overloads up to
         * sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }

        public <T> T stable(T function) { return function; }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
            return record(in -> ops -> function.apply(f1.read(in, ops)), f1);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return record(in -> ops -> function.apply(f1.read(in, ops), f2.read(in, ops)), f1, f2);
        }
    }
}
