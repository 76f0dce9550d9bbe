// Stand-in for Minecraft's registry-aware ops: JSON ops that can look up registry elements.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;

public class RegistryOps<T> implements DynamicOps<T> {
    private final HolderLookup.Provider lookup;

    public RegistryOps(HolderLookup.Provider lookup) { this.lookup = lookup; }

    public HolderLookup.Provider lookup() { return lookup; }

    /** A field kept out of the data: decoding finds the element in the ops' registries. */
    public static <E, O> RecordCodecBuilder<O, Holder.Reference<E>> retrieveElement(ResourceKey<E> key) {
        return new RecordCodecBuilder<>(o -> null, new MapCodec<>() {
            @Override public void encode(Holder.Reference<E> value, JsonObject out, DynamicOps<JsonElement> ops) {}

            @Override public Holder.Reference<E> decode(JsonObject in, DynamicOps<JsonElement> ops) {
                if (!(ops instanceof RegistryOps<?> registryOps)) throw new IllegalStateException("Not a registry ops: " + ops);
                return registryOps.lookup.<E>lookupOrThrow(ResourceKey.createRegistryKey(key.registry())).getOrThrow(key);
            }
        });
    }
}
