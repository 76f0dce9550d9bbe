// Stand-in for Minecraft's overworld generator: a flat world of bedrock, two dirt and grass from y -64.
package net.minecraft.world.level.levelgen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    private static final BlockState[] LAYERS = {Blocks.BEDROCK.defaultBlockState(), Blocks.DIRT.defaultBlockState(), Blocks.DIRT.defaultBlockState(), Blocks.GRASS_BLOCK.defaultBlockState()};

    /**
     * Layers and biome are fixed here; vanilla takes both from flat generator settings.
     */
    public FlatLevelSource(Holder<Biome> biome) { super(new FixedBiomeSource(biome)); }

    /**
     * Encoding writes nothing and decoding throws, so this generator cannot round-trip, unlike
     * vanilla's codec of flat settings.
     */
    @Override protected MapCodec<? extends ChunkGenerator> codec() {
        return new MapCodec<FlatLevelSource>() {
            @Override public void encode(FlatLevelSource value, JsonObject out, DynamicOps<JsonElement> ops) {}
            @Override public FlatLevelSource decode(JsonObject in, DynamicOps<JsonElement> ops) { throw new UnsupportedOperationException(); }
        };
    }

    @Override public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}
    @Override public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {}
    @Override public void spawnOriginalMobs(WorldGenRegion level) {}
    @Override public int getGenDepth() { return 384; }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int i = 0; i < LAYERS.length; i++) chunk.setBlockState(pos.set(x, -64 + i, z), LAYERS[i], false);
        return CompletableFuture.completedFuture(chunk);
    }

    @Override public int getSeaLevel() { return -63; }
    @Override public int getMinY() { return -64; }
    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) { return -64 + LAYERS.length; }
    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) { return new NoiseColumn(-64, LAYERS); }
    @Override public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {}
}
