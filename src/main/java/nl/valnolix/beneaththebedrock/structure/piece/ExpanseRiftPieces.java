package nl.valnolix.beneaththebedrock.structure.piece;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;
import nl.valnolix.beneaththebedrock.init.ModBlocks;
import nl.valnolix.beneaththebedrock.init.ModStructurePieces;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ExpanseRiftPieces {
	/**
	 * A single randomized rift. Its bounding box is the one block the rift fills.
	 */
	public static class RiftPiece extends StructurePiece {
		public RiftPiece(BlockPos pos) {
			super(ModStructurePieces.EXPANSE_RIFT_PIECE.value(), 0, new BoundingBox(pos));
		}

		/**
		 * Loads a saved piece; the super constructor reads the bounding box back from the tag.
		 */
		public RiftPiece(CompoundTag tag) {
			super(ModStructurePieces.EXPANSE_RIFT_PIECE.value(), tag);
		}

		/**
		 * Nothing of its own to save; the position is the saved bounding box.
		 */
		@Override
		protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {}

		@Override
		public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
			BlockPos pos = new BlockPos(this.boundingBox.minX(), this.boundingBox.minY(), this.boundingBox.minZ());
			// box is the chunk being decorated, so only the chunk holding the rift places it.
			if (box.isInside(pos)) {
				BlockState state = ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState();
				// Flag 2 sends the change to clients without updating neighbours.
				level.setBlock(pos, state, 2);
				level.getChunk(pos).setBlockEntity(new RandomizedRiftBlockEntity(pos, state));
			}
		}
	}
}
