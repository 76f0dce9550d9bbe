// Stand-in for Minecraft's structure set.
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {
}
