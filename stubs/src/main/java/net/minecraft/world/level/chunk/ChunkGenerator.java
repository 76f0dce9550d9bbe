// Stand-in for Minecraft's chunk generator; the stand-in's levels call fillFromNoise, then applyBiomeDecoration.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Saves a generator as JSON holding the type id under which its codec is registered, plus the
 * codec's fields. decode looks that id up to read the generator back, and an unregistered codec or
 * unknown id throws. Unlike Minecraft, where applyBiomeDecoration places each biome's features,
 * its default here does nothing, so only overrides decorate.
 */
public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    /** Writes the generator as its type id plus what its codec keeps. */
    @SuppressWarnings("unchecked")
    public JsonObject encode(RegistryOps<?> ops) {
        MapCodec<ChunkGenerator> codec = (MapCodec<ChunkGenerator>) codec();
        ResourceLocation id = BuiltInRegistries.CHUNK_GENERATOR.getKey(codec);
        if (id == null) throw new IllegalStateException("Unregistered generator codec of " + getClass().getName());
        JsonObject out = new JsonObject();
        out.addProperty("type", id.toString());
        codec.encode(this, out, (RegistryOps) ops);
        return out;
    }

    /** Reads a generator through the codec registered under its type id. */
    @SuppressWarnings("unchecked")
    public static ChunkGenerator decode(JsonObject json, RegistryOps<?> ops) {
        ResourceLocation id = ResourceLocation.parse(json.get("type").getAsString());
        MapCodec<? extends ChunkGenerator> codec = BuiltInRegistries.CHUNK_GENERATOR.get(id);
        if (codec == null) throw new IllegalArgumentException("Unknown generator type " + id);
        return codec.decode(json, (RegistryOps) ops);
    }

    public abstract void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk);

    public abstract void spawnOriginalMobs(WorldGenRegion level);

    public abstract int getGenDepth();

    public abstract CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk);

    public abstract int getSeaLevel();

    public abstract int getMinY();

    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random);

    public abstract void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos);

    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {}
}
