// Stand-in for Minecraft's structure: a generation point with its pieces per chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    /**
     * Writes nothing and reads empty settings; vanilla's codec carries biomes, step and spawn
     * overrides.
     */
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return new MapCodec<>() {
            @Override public void encode(S value, JsonObject out, DynamicOps<JsonElement> ops) {}
            @Override public S decode(JsonObject in, DynamicOps<JsonElement> ops) { return factory.apply(new StructureSettings()); }
        };
    }

    /**
     * The point is returned unfiltered; vanilla drops it when the biome there is not in the
     * structure's biomes.
     */
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) { return findGenerationPoint(context); }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    public record StructureSettings() {}

    public record GenerationContext(ChunkPos chunkPos, long seed) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
