/*
 * Names the mod's seven dimension types as registry keys. Creating a ResourceKey adds nothing to
 * any registry: each key resolves only if a dimension type with the same id is loaded from data,
 * and if none is loaded, a lookup by that key finds nothing.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.DimensionType;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModDimensionTypes {
    /**
     * The level stem keys in ModDimensions use the same paths, but they belong to a different
     * registry, so the ids do not collide.
     */
    public static final ResourceKey<DimensionType> SUBGRID = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("subgrid")
    );

    public static final ResourceKey<DimensionType> BEDROCK_HALLS = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("bedrock_halls")
    );

    public static final ResourceKey<DimensionType> HASSLED = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("hassled")
    );

    public static final ResourceKey<DimensionType> LEGACY = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("legacy")
    );

    public static final ResourceKey<DimensionType> JUNGLE_ROOMS = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("jungle_rooms")
    );

    public static final ResourceKey<DimensionType> INESCAPABLE_JUNGLE_ROOMS = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("inescapable_jungle_rooms")
    );

    public static final ResourceKey<DimensionType> PURGATORY = ResourceKey.create(
            Registries.DIMENSION_TYPE, BeneathTheBedrock.resource("purgatory")
    );
}
