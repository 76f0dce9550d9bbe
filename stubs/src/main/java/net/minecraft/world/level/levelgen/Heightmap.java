// Stand-in for Minecraft's heightmap: per column, the lowest y above every matching block.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    private final int[] heights = new int[256];
    private final Types type;

    public Heightmap(Types type, int minY) { this.type = type; Arrays.fill(heights, minY); }

    public boolean update(int x, int y, int z, BlockState state) {
        int i = (x & 15) + (z & 15) * 16;
        // A column only ever rises here; vanilla also lowers it, scanning down, when the top
        // matching block is removed.
        if (type.isOpaque.test(state) && y + 1 > heights[i]) { heights[i] = y + 1; return true; }
        return false;
    }

    public int getFirstAvailable(int x, int z) { return heights[(x & 15) + (z & 15) * 16]; }

    public enum Types {
        WORLD_SURFACE_WG(s -> !s.isAir()),
        OCEAN_FLOOR_WG(s -> !s.isAir() && !s.is(Blocks.WATER)),
        MOTION_BLOCKING(s -> !s.isAir());

        public final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }
    }
}
