// Stand-in for Minecraft's block shape: empty or the full block.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean full) {
    public boolean isEmpty() { return !full; }
}
