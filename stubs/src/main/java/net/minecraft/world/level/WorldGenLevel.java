// Stand-in for Minecraft's world-generation level view.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Seed, chunk access and block writes.
 */
public interface WorldGenLevel extends BlockGetter {
    long getSeed();

    ChunkAccess getChunk(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
