/*
 * Generates gently rolling terrain in a single biome. fillFromNoise builds each column from
 * bedrock, stone and dirt, then picks a top block by comparing its height with sea level 64, and
 * updates both worldgen heightmaps as it places blocks. applyBiomeDecoration later reads the
 * ocean-floor heightmap to stand a bare oak trunk on land; on rare occasions it instead builds a
 * bedrock frame crowned with a rift block. Column heights come from four random corner values that
 * neighbouring chunks share, so terrain meets at chunk borders. Carving, surface building and mob
 * spawning do nothing, and generation finishes synchronously.
 */
package nl.valnolix.beneaththebedrock.generator;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;
import nl.valnolix.beneaththebedrock.init.ModBlocks;

/**
 * The legacy terrain generator.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class LegacySource extends ChunkGenerator {
    /**
     * Decodes to a generator whose biome is always the forest holder looked up through the
     * registry ops, so the data supplies no fields; stable() gives the decode result a stable
     * lifecycle.
     */
    public static final MapCodec<LegacySource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            RegistryOps.retrieveElement(Biomes.FOREST)
    ).apply(inst, inst.stable(LegacySource::new)));

    /**
     * Wrapping the single biome in a FixedBiomeSource makes every position in the dimension report
     * that biome.
     */
    public LegacySource(Holder.Reference<Biome> biome) {
        super(new FixedBiomeSource(biome));
    }

    /*############################
      #           DATA           #
      ############################*/

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    /*############################
      #         GENERATION       #
      ############################*/

    @Override public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {}

    /**
     * Surface rules have nothing to add, because fillFromNoise already places grass, sand or
     * gravel on top.
     */
    @Override public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {}

    @Override public void spawnOriginalMobs(WorldGenRegion level) {}

    /**
     * Terrain columns never exceed y 80, and the rift from applyBiomeDecoration sits at y 122, so
     * both fit inside this depth.
     */
    @Override public int getGenDepth() {return 128;}

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        // Corner values lie in [0, 1), and [dx][dz] is seeded from the hash of the chunk at that
        // offset. Chunk (1, 0) therefore gets for its [0][0] the same value that chunk (0, 0) uses
        // for [1][0], and the terrain lines up across the border.
        double[][] heights = new double[2][2];
        ChunkPos pos = chunk.getPos();
        {
            heights[0][0] = new Random(ChunkPos.hash(pos.x, pos.z)).nextDouble();
            heights[0][1] = new Random(ChunkPos.hash(pos.x, pos.z + 1)).nextDouble();
            heights[1][0] = new Random(ChunkPos.hash(pos.x + 1, pos.z)).nextDouble();
            heights[1][1] = new Random(ChunkPos.hash(pos.x + 1, pos.z + 1)).nextDouble();
        }
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        // Unprimed heightmaps are not filled in from existing blocks, so each placement below also
        // calls update. applyBiomeDecoration depends on OCEAN_FLOOR_WG being correct.
        Heightmap worldWG = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
        Heightmap oceanWG = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.OCEAN_FLOOR_WG);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Every column gets bedrock at y 0, under everything else.
                mutable.set(x, 0, z);
                chunk.setBlockState(mutable, Blocks.BEDROCK.defaultBlockState(), false);
                worldWG.update(x, 0, z, Blocks.BEDROCK.defaultBlockState());
                oceanWG.update(x, 0, z, Blocks.BEDROCK.defaultBlockState());

                // Bilinear blend with weights x/16 and z/16: x first blends [0][*] toward [1][*],
                // then z blends the two results. At x 0 the value is exactly the [0] corners,
                // while at x 15 it stops one sixteenth short of the neighbour's values.
                double baseHeight = Mth.lerp2(x * 0.0625, z * 0.0625, heights[0][0], heights[1][0], heights[0][1], heights[1][1]);
                // Maps the blend onto heights 48 to 80 around sea level 64. A blend of 0.25 gives
                // 64 + (-0.5 * 16) = 56, and 0.5 gives exactly 64.
                int actualHeight = (int)Math.round(64 + (baseHeight * 2d - 1d) * 16d);

                // Stone runs from y 1 to four below the top, and the next loop adds three dirt
                // layers directly under the top block. For a top at 56, stone covers 1 to 52 and
                // dirt 53 to 55.
                for (int y = 1; y < actualHeight - 3; y++) {
                    chunk.setBlockState(mutable.set(x, y, z), Blocks.STONE.defaultBlockState(), false);
                    worldWG.update(x, y, z, Blocks.STONE.defaultBlockState());
                    oceanWG.update(x, y, z, Blocks.STONE.defaultBlockState());
                }
                for (int y = actualHeight - 3; y < actualHeight; y++) {
                    chunk.setBlockState(mutable.set(x, y, z), Blocks.DIRT.defaultBlockState(), false);
                    worldWG.update(x, y, z, Blocks.DIRT.defaultBlockState());
                    oceanWG.update(x, y, z, Blocks.DIRT.defaultBlockState());
                }
                // A top below sea level becomes gravel with water above it up to y 64, a top
                // exactly at 64 becomes sand, and anything higher becomes grass.
                if (actualHeight < 64) {
                    chunk.setBlockState(mutable.set(x, actualHeight, z), Blocks.GRAVEL.defaultBlockState(), false);
                    worldWG.update(x, actualHeight, z, Blocks.GRAVEL.defaultBlockState());
                    oceanWG.update(x, actualHeight, z, Blocks.GRAVEL.defaultBlockState());
                    // Water updates only WORLD_SURFACE_WG, so OCEAN_FLOOR_WG stays at the gravel,
                    // and decoration treats these columns as no higher than 64.
                    for (int y = actualHeight + 1; y <= 64; y++) {
                        chunk.setBlockState(mutable.set(x, y, z), Blocks.WATER.defaultBlockState(), false);
                        worldWG.update(x, y, z, Blocks.WATER.defaultBlockState());
                    }
                } else if (actualHeight == 64) {
                    chunk.setBlockState(mutable.set(x, actualHeight, z), Blocks.SAND.defaultBlockState(), false);
                    worldWG.update(x, actualHeight, z, Blocks.SAND.defaultBlockState());
                    oceanWG.update(x, actualHeight, z, Blocks.SAND.defaultBlockState());
                } else {
                    chunk.setBlockState(mutable.set(x, actualHeight, z), Blocks.GRASS_BLOCK.defaultBlockState(), false);
                    worldWG.update(x, actualHeight, z, Blocks.GRASS_BLOCK.defaultBlockState());
                    oceanWG.update(x, actualHeight, z, Blocks.GRASS_BLOCK.defaultBlockState());
                }

            }
        }

        // All blocks are placed on the calling thread, so the future is returned already
        // completed.
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Matches the level up to which fillFromNoise fills water.
     */
    @Override public int getSeaLevel() {return 64;}

    @Override public int getMinY() {return 0;}

    /**
     * Returns 0 for every column and heightmap type, whatever terrain fillFromNoise builds.
     */
    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {return 0;}

    /**
     * The column starts at y 0 and holds no block states.
     */
    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {return new NoiseColumn(getMinY(), new BlockState[0]);}

    /*############################
      #         LOGIC            #
      ############################*/

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
        // The debug screen lines come from the mod's proxy, which is handed this generator.
        BeneathTheBedrock.proxy.addWorldGenInfo(info, this);
    }

    /*############################
      #        DECORATION        #
      ############################*/

    /**
     * {@inheritDoc}<br>
     * Handles spawning random trees and a randomized rift
     * @param level {@inheritDoc}
     * @param chunk {@inheritDoc}
     * @param structureManager {@inheritDoc}
     */
    @Override
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // Seeded from the chunk position hash XOR the world seed, so a chunk decorates the same
        // way each time in the same world. The first nextFloat picks the branch, and later draws
        // place its blocks.
        Random rnd = new Random(chunk.getPos().hashCode() ^ level.getSeed());
        // About one chunk in a thousand gets the rift frame; the others attempt a trunk.
        if (rnd.nextFloat() < 1f / 1000f) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            // ox and oz fall in 6 to 9, so the frame, spanning offsets -2 to +2, covers local 4 to
            // 11 and stays inside the chunk.
            int ox = rnd.nextInt(4) + 6;
            int oz = rnd.nextInt(4) + 6;
            // Four bedrock pillars stand at the corners of a 5 by 5 square, from y 0 up to 119.
            for (int y = 0; y < 120; y++) {
                chunk.setBlockState(pos.set(ox - 2, y, oz - 2), Blocks.BEDROCK.defaultBlockState(), false);
                chunk.setBlockState(pos.set(ox + 2, y, oz - 2), Blocks.BEDROCK.defaultBlockState(), false);
                chunk.setBlockState(pos.set(ox - 2, y, oz + 2), Blocks.BEDROCK.defaultBlockState(), false);
                chunk.setBlockState(pos.set(ox + 2, y, oz + 2), Blocks.BEDROCK.defaultBlockState(), false);
            }
            // A full 5 by 5 bedrock slab at y 120 caps the pillars. The rift sits at y 122 above
            // its centre, leaving y 121 empty.
            for (int x = 0; x < 5; x++) {
                for (int z = 0; z < 5; z++) {
                    chunk.setBlockState(pos.set(ox - 2 + x, 120, oz - 2 + z), Blocks.BEDROCK.defaultBlockState(), false);
                }
            }
            chunk.setBlockState(pos.set(ox, 122, oz), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState(), false);
            // The block entity takes the world position of the rift block placed above.
            chunk.setBlockEntity(new RandomizedRiftBlockEntity(chunk.getPos().getBlockAt(ox, 122, oz), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState()));

        } else {
            // One random column is picked, and its ocean-floor height is read. Only land columns,
            // whose grass top lies above 64, pass the check below.
            int x = rnd.nextInt(16);
            int z = rnd.nextInt(16);
            int y = chunk.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
            if (y > 64) {
                BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
                // The grass block at the top becomes dirt under the trunk.
                chunk.setBlockState(pos, Blocks.DIRT.defaultBlockState(), false);
                // A height of 6 to 8 counts the dirt block, so 5 to 7 oak logs stack above it,
                // with no leaves.
                int height = rnd.nextInt(3) + 6;
                for (int i = 1; i < height; i++) {
                    pos.set(x, y + i, z);
                    chunk.setBlockState(pos, Blocks.OAK_LOG.defaultBlockState(), false);
                }
            }
        }
    }
}
