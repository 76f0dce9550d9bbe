// Stand-in for Minecraft's vanilla biome keys.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two keys, forest and plains.
 */
public class Biomes {
    public static final ResourceKey<Biome> FOREST = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("forest"));
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"));
}
