// Stand-in for Minecraft's level height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinBuildHeight();

    int getHeight();

    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
}
