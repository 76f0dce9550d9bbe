package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.structure.type.ExpanseRiftStructure;

/**
 * Registers structure types under ids that structure data refers to by name.
 */
public class ModStructureTypes {
    public static final DeferredRegister<StructureType<?>> TYPES = DeferredRegister.create(
            BuiltInRegistries.STRUCTURE_TYPE, "beneath_the_bedrock"
    );

    /**
     * A structure type only supplies its codec, so the inner lambda is the StructureType itself.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<ExpanseRiftStructure>> EXPANSE_RIFT = TYPES.register(
            "expanse_rift", () -> () -> ExpanseRiftStructure.CODEC
    );

    /**
     * Must be called on the mod event bus, or ExpanseRiftStructure.type() finds nothing.
     */
    public static void register(IEventBus eventBus) {
        TYPES.register(eventBus);
    }
}
