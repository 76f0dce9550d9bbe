// Stand-in for Minecraft's block bounding box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;

/**
 * Inverted bounds are not checked here; vanilla logs them and swaps min and max.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public BoundingBox(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ()); }

    /** The whole column range of a chunk. */
    public static BoundingBox ofChunk(ChunkPos pos, int minY, int maxY) {
        return new BoundingBox(pos.getMinBlockX(), minY, pos.getMinBlockZ(), pos.getMaxBlockX(), maxY, pos.getMaxBlockZ());
    }

    public boolean isInside(Vec3i p) {
        return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ;
    }
}
