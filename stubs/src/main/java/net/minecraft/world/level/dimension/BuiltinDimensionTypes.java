// Stand-in for Minecraft's vanilla dimension types.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.ConstantInt;

public class BuiltinDimensionTypes {
    public static final ResourceKey<DimensionType> OVERWORLD = ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceLocation OVERWORLD_EFFECTS = ResourceLocation.withDefaultNamespace("overworld");
    /**
     * Spawn light is fixed at 0 here; vanilla's overworld draws it uniformly from 0 to 7.
     */
    public static final DimensionType OVERWORLD_TYPE = new DimensionType(OptionalLong.empty(), true, false, false, true, 1.0, true, false, -64, 384, 384,
            BlockTags.INFINIBURN_OVERWORLD, OVERWORLD_EFFECTS, 0.0f, new DimensionType.MonsterSettings(false, true, ConstantInt.of(0), 0));
}
