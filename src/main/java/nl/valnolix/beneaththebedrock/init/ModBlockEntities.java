/*
 * Registers the block entity type for the randomized rift block through a deferred register that
 * is filled only once register is given the mod event bus.
 */
package nl.valnolix.beneaththebedrock.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(
            BuiltInRegistries.BLOCK_ENTITY_TYPE, "beneath_the_bedrock"
    );

    /**
     * The supplier calls ModBlocks.RANDOMIZED_RIFT.get(), so it can only run after blocks are
     * registered; build receives null for the data-fixer type.
     */
    public static final Supplier<BlockEntityType<RandomizedRiftBlockEntity>> RANDOMIZED_RIFT = TYPES.register(
            "randomized_rift",
            () -> BlockEntityType.Builder.of(RandomizedRiftBlockEntity::new, ModBlocks.RANDOMIZED_RIFT.get()).build(null)
    );

    public static void register(IEventBus eventBus) {
        TYPES.register(eventBus);
    }
}
