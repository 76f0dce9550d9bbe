/*
 * Registers the codecs of six custom chunk generators in the chunk generator registry under the
 * mod namespace. A dimension's generator is decoded by looking up its type id here, so each id,
 * for example subgrid, ties stored or data-defined generator settings to the matching source
 * class. None of these is available until register is passed the mod event bus.
 */
package nl.valnolix.beneaththebedrock.init;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.generator.BedrockHallsSource;
import nl.valnolix.beneaththebedrock.generator.HassledChunkSource;
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.generator.LegacySource;
import nl.valnolix.beneaththebedrock.generator.PurgatorySource;
import nl.valnolix.beneaththebedrock.generator.SubgridSource;

public class ModChunkGenerators {
    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> GENERATORS = DeferredRegister.create(
            BuiltInRegistries.CHUNK_GENERATOR, "beneath_the_bedrock"
    );

    /**
     * Each supplier hands back the class's existing static CODEC rather than building a new one;
     * renaming an id here breaks any stored dimension that still refers to the old id.
     */
    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<SubgridSource>> SUBGRID = GENERATORS.register(
            "subgrid", () -> SubgridSource.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<BedrockHallsSource>> BEDROCK_HALLS = GENERATORS.register(
            "bedrock_halls", () -> BedrockHallsSource.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<HassledChunkSource>> HASSLED = GENERATORS.register(
            "hassled", () -> HassledChunkSource.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<LegacySource>> LEGACY = GENERATORS.register(
            "legacy", () -> LegacySource.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<JungleRoomsSource>> JUNGLE_ROOMS = GENERATORS.register(
            "jungle_rooms", () -> JungleRoomsSource.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<PurgatorySource>> PURGATORY = GENERATORS.register(
            "purgatory", () -> PurgatorySource.CODEC
    );

    /**
     * Must run before registry events fire, or all six holders stay unbound.
     */
    public static void register(IEventBus eventBus) {
        GENERATORS.register(eventBus);
    }
}
