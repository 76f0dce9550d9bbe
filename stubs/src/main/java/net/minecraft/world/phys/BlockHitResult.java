// Stand-in for Minecraft's block hit result.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    public BlockHitResult(BlockPos pos) { this.pos = pos; }
    public BlockPos getBlockPos() { return pos; }
    /**
     * A miss here is a null position, not vanilla's miss flag.
     */
    @Override public Type getType() { return pos == null ? Type.MISS : Type.BLOCK; }
}
