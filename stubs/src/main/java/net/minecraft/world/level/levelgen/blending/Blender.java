// Stand-in for Minecraft's chunk blender.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
    private static final Blender EMPTY = new Blender();
    public static Blender empty() { return EMPTY; }
}
