/*
 * Declares a biome tag key in the mod namespace; which biomes belong to it comes from tag data
 * loaded at runtime, not from this class.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModBiomeTags {
    public static final TagKey<Biome> IS_STARRY_EXPANSE = create("is_starry_expanse");

    private static TagKey<Biome> create(String name) {
        return TagKey.create(Registries.BIOME, BeneathTheBedrock.resource(name));
    }
}
