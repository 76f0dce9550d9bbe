// Stand-in for Minecraft's NBT tag type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_ANY_NUMERIC = 99;
}
