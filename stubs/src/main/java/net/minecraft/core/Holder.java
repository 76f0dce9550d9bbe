// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    /**
     * Two direct holders of one value are unequal here; Minecraft's Direct record compares by
     * value.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        @Override public T value() {
            if (value == null) throw new IllegalStateException("Unbound holder " + key);
            return value;
        }
        public boolean isBound() { return value != null; }
        @Override public String toString() { return "Reference{" + key + "}"; }
    }
}
