// Stand-in for Minecraft's structure piece: a typed box that places blocks when processed and saves to a tag.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type; this.genDepth = genDepth; this.boundingBox = boundingBox;
    }

    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.getInt("GD"), new BoundingBox(tag.getInt("minX"), tag.getInt("minY"), tag.getInt("minZ"), tag.getInt("maxX"), tag.getInt("maxY"), tag.getInt("maxZ")));
    }

    public StructurePieceType getType() { return type; }
    public BoundingBox getBoundingBox() { return boundingBox; }

    /**
     * The box is saved as six ints with no orientation; vanilla stores it under BB as one int
     * array, with the orientation under O.
     */
    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.STRUCTURE_PIECE.getKey(type)));
        tag.putInt("GD", genDepth);
        tag.putInt("minX", boundingBox.minX()); tag.putInt("minY", boundingBox.minY()); tag.putInt("minZ", boundingBox.minZ());
        tag.putInt("maxX", boundingBox.maxX()); tag.putInt("maxY", boundingBox.maxY()); tag.putInt("maxZ", boundingBox.maxZ());
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot);
}
