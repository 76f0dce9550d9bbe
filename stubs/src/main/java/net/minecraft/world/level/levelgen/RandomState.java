// Stand-in for Minecraft's per-world random state: seeded random factories by id and position.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class RandomState {
    private final long seed;

    public RandomState(long seed) { this.seed = seed; }

    public PositionalRandomFactory getOrCreateRandomFactory(ResourceLocation id) {
        // Derived seeds differ from vanilla's, so these factories do not reproduce vanilla worlds.
        return new PositionalRandomFactory(mix(seed ^ mix(id.toString().hashCode())));
    }

    static long mix(long v) {
        v = (v ^ (v >>> 30)) * 0xbf58476d1ce4e5b9L;
        v = (v ^ (v >>> 27)) * 0x94d049bb133111ebL;
        return v ^ (v >>> 31);
    }

    public record PositionalRandomFactory(long seed) {
        public RandomSource at(BlockPos pos) {
            return RandomSource.create(mix(seed ^ mix(pos.getX() * 3129871L ^ pos.getZ() * 116129781L ^ pos.getY())));
        }
    }
}
