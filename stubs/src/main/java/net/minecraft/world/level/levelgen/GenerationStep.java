// Stand-in for Minecraft's generation steps.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
