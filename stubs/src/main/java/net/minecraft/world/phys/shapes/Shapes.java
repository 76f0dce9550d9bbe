// Stand-in for Minecraft's shape helpers.
package net.minecraft.world.phys.shapes;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(false);
    private static final VoxelShape BLOCK = new VoxelShape(true);
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
}
