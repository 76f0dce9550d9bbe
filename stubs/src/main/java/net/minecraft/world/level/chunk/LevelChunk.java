// Stand-in for Minecraft's chunk held by a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(ChunkPos pos, int minY, int height) { super(pos, minY, height); }
}
