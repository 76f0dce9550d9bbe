/*
 * Places one rift piece per chosen chunk at a fixed spot: 9 blocks in on x and z, at y -172. The
 * generation stub sits at that position, and its builder callback hands off to generatePieces,
 * which adds the piece.
 */
package nl.valnolix.beneaththebedrock.structure.type;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import nl.valnolix.beneaththebedrock.init.ModStructureTypes;
import nl.valnolix.beneaththebedrock.structure.piece.ExpanseRiftPieces;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ExpanseRiftStructure extends Structure {
	/**
	 * Built from the shared structure settings alone, so no extra fields are serialized.
	 */
	public static final MapCodec<ExpanseRiftStructure> CODEC = simpleCodec(ExpanseRiftStructure::new);

	public ExpanseRiftStructure(StructureSettings settings) {
		super(settings);
	}

	@Override
	protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
		// Always returns a stub, with no terrain or height check.
		return Optional.of(new GenerationStub(context.chunkPos().getBlockAt(9, -172, 9), builder -> {
			this.generatePieces(builder, context);
		}));
	}

	private static void generatePieces(StructurePiecesBuilder builder, GenerationContext context) {
		// Recomputes the stub's position, so both offsets must stay in step.
		BlockPos pos = context.chunkPos().getBlockAt(9, -172, 9);
		builder.addPiece(new ExpanseRiftPieces.RiftPiece(pos));
	}

	@Override
	public StructureType<?> type() {
		return ModStructureTypes.EXPANSE_RIFT.get();
	}
}
