// Stand-in for Minecraft's generation region; the stand-in's generation passes none.
package net.minecraft.server.level;

public class WorldGenRegion {
}
