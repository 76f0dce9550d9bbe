// Stand-in for Minecraft's block tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> INFINIBURN_OVERWORLD = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("infiniburn_overworld"));
}
