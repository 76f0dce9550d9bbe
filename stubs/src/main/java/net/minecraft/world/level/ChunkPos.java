// Stand-in for Minecraft's chunk position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * Converts between chunk and block coordinates by shifting four bits, so one chunk spans sixteen
 * blocks a side.
 */
public class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public static long asLong(int x, int z) { return x & 0xffffffffL | (z & 0xffffffffL) << 32; }
    public static int hash(int x, int z) { return 1664525 * x + 1013904223 ^ 1664525 * (z ^ -559038737) + 1013904223; }
    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public int getMaxBlockX() { return (x << 4) + 15; }
    public int getMaxBlockZ() { return (z << 4) + 15; }
    public int getMiddleBlockX() { return (x << 4) + 7; }
    public int getBlockX(int offset) { return (x << 4) + offset; }
    public int getBlockZ(int offset) { return (z << 4) + offset; }
    public BlockPos getBlockAt(int dx, int y, int dz) { return new BlockPos(getBlockX(dx), y, getBlockZ(dz)); }
    @Override public int hashCode() { return hash(x, z); }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
