/*
 * Holds resource keys that name this mod's dimensions. A key only identifies a dimension and
 * registers nothing itself, so each name must match a dimension that exists in the dimension
 * registry at runtime, or lookups such as MinecraftServer.getLevel(key) return null.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModLevels {

    /**
     * Every field here follows the same pattern, pairing the DIMENSION registry with one resource
     * path, so two keys are equal exactly when their paths match.
     */
    public static final ResourceKey<Level> SUBGRID = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("subgrid")
    );

    public static final ResourceKey<Level> BEDROCK_HALLS = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("bedrock_halls")
    );

    public static final ResourceKey<Level> HASSLED = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("hassled")
    );
    public static final ResourceKey<Level> LEGACY = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("legacy")
    );

    public static final ResourceKey<Level> JUNGLE_ROOMS = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("jungle_rooms")
    );

    public static final ResourceKey<Level> INESCAPABLE_JUNGLE_ROOMS = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("inescapable_jungle_rooms")
    );

    public static final ResourceKey<Level> PURGATORY = ResourceKey.create(
        Registries.DIMENSION, BeneathTheBedrock.resource("purgatory")
    );
}
