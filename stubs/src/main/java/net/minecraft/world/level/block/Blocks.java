// Stand-in for Minecraft's vanilla blocks, registered when this class loads.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers only a few blocks, most with default properties. Unlike Minecraft, water, torch and
 * chain are plain blocks here, so water is no liquid and shapes are full or empty.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1f, 3600000f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block SAND = register("sand", new Block(Properties.of()));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of()));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().replaceable()));
    public static final Block GLASS = register("glass", new TransparentBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission()));
    public static final Block CHAIN = register("chain", new Block(Properties.of().noOcclusion()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().noOcclusion()));
    public static final Block JUNGLE_DOOR = register("jungle_door", new DoorBlock(Properties.of().noOcclusion()));
    public static final Block END_GATEWAY = register("end_gateway", new Block(Properties.of().noCollission().noLootTable().strength(-1f, 3600000f)));

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
