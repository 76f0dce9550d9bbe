// Stand-in for Minecraft's block state property.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name, T defaultValue) {
}
