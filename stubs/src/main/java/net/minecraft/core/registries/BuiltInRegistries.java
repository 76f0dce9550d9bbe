// Stand-in for Minecraft's built-in registries; the loader fills them through registry events.
package net.minecraft.core.registries;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * Only these seven registries exist here, while Minecraft has many more.
 */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = new Registry<>(Registries.CHUNK_GENERATOR);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>(Registries.STRUCTURE_TYPE);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>(Registries.STRUCTURE_PIECE);

    /** The order the loader posts registry events in: each may need the ones before it. */
    public static final List<Registry<?>> LOAD_ORDER = List.of(BLOCK, BLOCK_ENTITY_TYPE, ENTITY_TYPE, SOUND_EVENT, CHUNK_GENERATOR, STRUCTURE_TYPE, STRUCTURE_PIECE);
}
