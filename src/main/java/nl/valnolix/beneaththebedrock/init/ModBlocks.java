/*
 * Registers three blocks through a deferred register. Each supplier runs only when the registry
 * event fires, after register has been handed the mod event bus, so none of the DeferredBlock
 * fields can be resolved before that.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlock;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("beneath_the_bedrock");

    public static final DeferredBlock<RandomizedRiftBlock> RANDOMIZED_RIFT = BLOCKS.register(
            "randomized_rift",
            () -> new RandomizedRiftBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.END_GATEWAY))
    );

    /**
     * Copies bedrock's properties, so these planks cannot be broken, but gives them wood sounds
     * and no loot table.
     */
    public static final DeferredBlock<Block> JUNGLE_PLANKS = BLOCKS.register(
            "jungle_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK).sound(SoundType.WOOD).noLootTable())
    );

    /**
     * Strength -1 makes the glass unbreakable, and infinite blast resistance leaves it standing
     * after explosions; it drops nothing.
     */
    public static final DeferredBlock<Block> GLASS = BLOCKS.register(
            "glass",
            () -> new TransparentBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS).strength(-1f, Float.POSITIVE_INFINITY).noLootTable())
    );

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
