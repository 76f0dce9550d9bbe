/*
 * Registers this mod's structure piece types in the vanilla structure-piece registry, which is
 * needed so saved pieces can be read back from chunk data. The static fields are initialised from
 * top to bottom, so PIECES must stay above every field that calls register.
 */
package nl.valnolix.beneaththebedrock.init;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.structure.piece.ExpanseRiftPieces;

public class ModStructurePieces {
    public static final DeferredRegister<StructurePieceType> PIECES = DeferredRegister.create(
            BuiltInRegistries.STRUCTURE_PIECE, "beneath_the_bedrock"
    );

    /**
     * Lowercases the id with a fixed locale so a camel-case name such as "ExpanseRiftPiece"
     * becomes "expanseriftpiece" the same way on every machine's default locale.
     */
    private static DeferredHolder<StructurePieceType, StructurePieceType> register(StructurePieceType type, String id) {
        // The supplier hands back the one instance passed in, so that instance is the registry
        // entry.
        return PIECES.register(id.toLowerCase(Locale.ENGLISH), () -> type);
    }
    /**
     * A ContextlessType loads a piece from the saved tag alone, so a constructor taking only that
     * tag can be passed as a method reference.
     */
    private static DeferredHolder<StructurePieceType, StructurePieceType> registerContextless(StructurePieceType.ContextlessType type, String id) {
        return register(type, id);
    }

    /**
     * This runs during static init and relies on PIECES already being assigned; it would throw if
     * moved above that field.
     */
    public static final Holder<StructurePieceType> EXPANSE_RIFT_PIECE = registerContextless(
        ExpanseRiftPieces.RiftPiece::new, "ExpanseRiftPiece"
    );

    public static void register(IEventBus modBus) {
        PIECES.register(modBus);
    }
}
