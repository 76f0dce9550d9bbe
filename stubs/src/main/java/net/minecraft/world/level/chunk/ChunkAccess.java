// Stand-in for Minecraft's chunk: block states of one 16x16 column range, block entities, heightmaps.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Holds a chunk's states in one flat array ordered by y, then z, then x, with an unset entry read
 * as air. setBlockState ignores its moved flag and returns null outside the height range.
 * getHeight scans the column downward when no heightmap is stored.
 */
public class ChunkAccess implements LevelHeightAccessor {
    private final ChunkPos pos;
    private final int minY, height;
    private final BlockState[] states;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos; this.minY = minY; this.height = height;
        this.states = new BlockState[256 * height];
    }

    public ChunkPos getPos() { return pos; }
    @Override public int getMinBuildHeight() { return minY; }
    @Override public int getHeight() { return height; }

    private int index(BlockPos p) {
        int y = p.getY() - minY;
        return y < 0 || y >= height ? -1 : (y * 16 + (p.getZ() & 15)) * 16 + (p.getX() & 15);
    }

    public BlockState getBlockState(BlockPos p) {
        int i = index(p);
        return i < 0 || states[i] == null ? Blocks.AIR.defaultBlockState() : states[i];
    }

    public BlockState setBlockState(BlockPos p, BlockState state, boolean moved) {
        int i = index(p);
        if (i < 0) return null;
        BlockState old = getBlockState(p);
        states[i] = state;
        return old;
    }

    public void setBlockEntity(BlockEntity be) { blockEntities.put(be.getBlockPos(), be); }
    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p.immutable()); }
    public void removeBlockEntity(BlockPos p) { blockEntities.remove(p.immutable()); }

    public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) { return heightmaps.computeIfAbsent(type, t -> new Heightmap(t, minY)); }

    /** The y of the top block matching the type, or minY - 1 if none. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        Heightmap map = heightmaps.get(type);
        if (map != null) return map.getFirstAvailable(x, z) - 1;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = minY + height - 1; y >= minY; y--) if (type.isOpaque.test(getBlockState(p.set(x, y, z)))) return y;
        return minY - 1;
    }
}
