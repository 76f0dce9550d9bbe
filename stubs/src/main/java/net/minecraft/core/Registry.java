// Stand-in for Minecraft's registry: ids mapped to values, with holders bound on registration.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> keys = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Unlike Minecraft, which throws on a frozen registry or on a value already registered, this
     * accepts both, and a repeated value makes getKey give its latest id.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id) && byId.get(id).isBound()) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        Holder.Reference<T> ref = byId.computeIfAbsent(id, i -> new Holder.Reference<>(ResourceKey.create(key, i), null));
        ref.value = value;
        keys.put(value, ref.key());
        return ref;
    }

    public T get(ResourceLocation id) { Holder.Reference<T> ref = byId.get(id); return ref == null ? null : ref.value; }
    public boolean containsKey(ResourceLocation id) { return get(id) != null; }
    public Map<ResourceLocation, Holder.Reference<T>> entries() { return byId; }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(keys.get(value)); }
    public ResourceLocation getKey(T value) { ResourceKey<T> k = keys.get(value); return k == null ? null : k.location(); }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        Holder.Reference<T> ref = byId.get(key.location());
        return ref != null && ref.isBound() ? Optional.of(ref) : Optional.empty();
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getOrThrow(key); }
}
