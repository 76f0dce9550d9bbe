/*
 * Holds LevelStem keys for the mod's seven dimensions; in data, each stem pairs a dimension type
 * with a chunk generator under the same id. The tick handlers in ModEvents compare against keys
 * from ModLevels instead, so a dimension added here also needs a matching level key there to be
 * reached by those handlers.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModDimensions {
    public static final ResourceKey<LevelStem> SUBGRID = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("subgrid")
    );

    public static final ResourceKey<LevelStem> BEDROCK_HALLS = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("bedrock_halls")
    );

    public static final ResourceKey<LevelStem> HASSLED = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("hassled")
    );

    public static final ResourceKey<LevelStem> LEGACY = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("legacy")
    );

    public static final ResourceKey<LevelStem> JUNGLE_ROOMS = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("jungle_rooms")
    );

    /**
     * The inescapable variant is a separate stem, so its data can differ from the ordinary jungle
     * rooms, while ModEvents handles both alike.
     */
    public static final ResourceKey<LevelStem> INESCAPABLE_JUNGLE_ROOMS = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("inescapable_jungle_rooms")
    );

    public static final ResourceKey<LevelStem> PURGATORY = ResourceKey.create(
            Registries.LEVEL_STEM, BeneathTheBedrock.resource("purgatory")
    );
}
