// Stand-in for Minecraft's dimension sky effects, with the registered effects by location.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /**
     * Starts empty here, so forType gives null for any location not put in; Minecraft's table
     * comes filled with the overworld, nether and end effects.
     */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap, constantAmbientLight;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel; this.hasGround = hasGround; this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap; this.constantAmbientLight = constantAmbientLight;
    }

    public static DimensionSpecialEffects forType(DimensionType type) { return EFFECTS.get(type.effectsLocation()); }

    public float getCloudHeight() { return cloudLevel; }
    public boolean hasGround() { return hasGround; }
    public SkyType skyType() { return skyType; }

    public abstract Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness);

    public abstract boolean isFoggyAt(int x, int y);

    public enum SkyType { NONE, NORMAL, END }
}
