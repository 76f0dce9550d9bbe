/*
 * A chunk generator that writes no blocks. Carving, surface building and mob spawning do nothing,
 * fillFromNoise hands back the chunk unchanged, and the height queries report height 0 and an
 * empty column so that they agree with those empty chunks. The codec stores no fields and rebuilds
 * the generator around the registry's void biome. codec() returns that codec, so the generator is
 * written and read back through it.
 */
package nl.valnolix.beneaththebedrock.generator;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import nl.valnolix.beneaththebedrock.init.ModBiomes;

/**
 * The generator registered as "hassled". No dimension uses it yet, so it builds nothing and every
 * chunk stays empty.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class HassledChunkSource extends ChunkGenerator {
    /**
     * Holds no fields; on decode the void biome is looked up from the registry.
     */
    public static final MapCodec<HassledChunkSource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            RegistryOps.retrieveElement(ModBiomes.VOID)
    ).apply(inst, inst.stable(HassledChunkSource::new)));

    /**
     * Every position in the dimension gets this one biome through a FixedBiomeSource. On decode,
     * the codec passes in the void biome here.
     */
    public HassledChunkSource(Holder.Reference<Biome> biome) {
        super(new FixedBiomeSource(biome));
    }

    /*############################
      #           DATA           #
      ############################*/

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        // Hands back the shared static CODEC, so a saved generator decodes into this class again
        // with the void biome.
        return CODEC;
    }

    /*############################
      #         GENERATION       #
      ############################*/

    @Override public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    /**
     * Left empty, so no surface rules ever replace blocks in the untouched chunk.
     */
    @Override public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {}

    @Override public void spawnOriginalMobs(WorldGenRegion level) {}

    /**
     * Reports 256 blocks of depth starting at getMinY 0, even though no block is written anywhere
     * in that range.
     */
    @Override public int getGenDepth() {return 256;}

    /**
     * Returns the chunk as it came in.
     */
    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        // Completes at once, so chunk generation never waits on this step.
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Sea level and minimum y are both 0, the same height that getBaseHeight reports.
     */
    @Override public int getSeaLevel() {return 0;}

    @Override public int getMinY() {return 0;}

    /**
     * Height 0 and an empty column, matching the empty chunks.
     */
    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {return 0;}

    /**
     * A column that starts at y 0 with a zero-length state array, so it lists no block at any
     * height.
     */
    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {return new NoiseColumn(0, new BlockState[0]);}

    /*############################
      #         LOGIC            #
      ############################*/

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {}
}
