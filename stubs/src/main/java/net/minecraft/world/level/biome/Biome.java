// Stand-in for Minecraft's biome: the stand-in keeps the biome's data as read.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

public record Biome(JsonObject data) {
}
