// Stand-in for Minecraft's registry set builder: runs each registry's bootstrap in order over a base lookup.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {}

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    public interface BootstrapContext<T> {
        Holder.Reference<T> register(ResourceKey<T> key, T value);

        <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry);
    }

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** Runs the bootstraps; each looks up what it and the earlier ones registered, then the base. */
    public Map<ResourceLocation, Registry<?>> build(HolderLookup.Provider base) {
        Map<ResourceLocation, Registry<?>> built = new LinkedHashMap<>();
        for (Entry<?> entry : entries) run(entry, built, base);
        return built;
    }

    @SuppressWarnings("unchecked")
    private static <T> void run(Entry<T> entry, Map<ResourceLocation, Registry<?>> built, HolderLookup.Provider base) {
        Registry<T> registry = new Registry<>(entry.key());
        built.put(entry.key().location(), registry);
        entry.bootstrap().run(new BootstrapContext<>() {
            @Override public Holder.Reference<T> register(ResourceKey<T> key, T value) { return registry.register(key.location(), value); }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                Registry<S> own = (Registry<S>) built.get(key.location());
                Optional<HolderGetter<S>> fallback = base.lookup(key);
                // The getter finds only entries already registered, and a registry whose bootstrap
                // runs later stays unseen. A missing key gives empty at once, where Minecraft
                // hands out a holder that is bound at build.
                return k -> {
                    Optional<Holder.Reference<S>> found = own == null ? Optional.empty() : own.get(k);
                    return found.isPresent() || fallback.isEmpty() ? found : fallback.get().get(k);
                };
            }
        });
    }
}
