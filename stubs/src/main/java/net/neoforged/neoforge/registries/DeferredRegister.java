// Stand-in for NeoForge's deferred register: entries made and registered when their registry's event fires.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }

    /**
     * This stub accepts duplicate names and calls made after the registry event has fired;
     * NeoForge throws on both.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = createHolder(ResourceKey.create(registry.key(), ResourceLocation.fromNamespaceAndPath(namespace, name)));
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) { return new DeferredHolder<>(key); }

    /**
     * A second call here adds another listener; NeoForge throws if a register is attached to a
     * second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() != registry) return;
            entries.forEach(this::bind);
        });
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void bind(DeferredHolder<T, I> holder, Supplier<? extends T> supplier) {
        I value = (I) supplier.get();
        registry.register(holder.getId(), value);
        holder.bind(value);
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) { super(BuiltInRegistries.BLOCK, namespace); }

        @Override
        @SuppressWarnings("unchecked")
        public <I extends Block> DeferredBlock<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredBlock<I>) super.register(name, supplier);
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<Block> key) { return new DeferredBlock<>(key); }
    }
}
