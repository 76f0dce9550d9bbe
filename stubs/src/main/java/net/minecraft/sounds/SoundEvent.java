// Stand-in for Minecraft's sound event.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location, float range) {
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return new SoundEvent(location, range); }
    /**
     * Fixed 16 here; Minecraft's range grows with volume above 1.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, 16); }
    public ResourceLocation getLocation() { return location; }
}
