// Stand-in for Minecraft's structure manager; the stand-in places no structures on its own.
package net.minecraft.world.level;

public class StructureManager {
}
