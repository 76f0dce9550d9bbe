/*
 * Holds registry keys for two mod biomes; a key only names an entry, so each biome itself must be
 * supplied as data under the same id.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModBiomes {
    public static final ResourceKey<Biome> VOID = ResourceKey.create(Registries.BIOME,
            BeneathTheBedrock.resource("void"));

    public static final ResourceKey<Biome> STARRY_EXPANSE = ResourceKey.create(Registries.BIOME,
            BeneathTheBedrock.resource("starry_expanse"));
}
