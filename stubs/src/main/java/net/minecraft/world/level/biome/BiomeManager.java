// Stand-in for Minecraft's biome manager.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
