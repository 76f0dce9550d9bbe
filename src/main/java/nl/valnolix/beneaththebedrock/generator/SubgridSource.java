/*
 * Fills a dimension that starts at y -320 with sparse bedrock wireframe cubes. A quarter of chunks
 * get a 16-block frame at y -256 to -241, and a quarter of those get a second frame stacked on
 * top. Chunks on a 16-chunk grid that have both frames also get a rift block with its block entity
 * inside the upper frame. Randomness comes from the RandomState's positional factory, so results
 * follow the world seed and chunk position. Carvers, surface building and mob spawning do nothing,
 * and every height query reports -320.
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
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;
import nl.valnolix.beneaththebedrock.init.ModBiomes;
import nl.valnolix.beneaththebedrock.init.ModBlocks;

/**
 * The chunk generator for the "subgrid"
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class SubgridSource extends ChunkGenerator {
    /**
     * One bedrock state shared by every frame block.
     */
    public static final BlockState BEDROCK = Blocks.BEDROCK.defaultBlockState();
    /**
     * Decodes to a generator that always uses the VOID biome from the registry; the data supplies
     * no fields.
     */
    public static final MapCodec<SubgridSource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            RegistryOps.retrieveElement(ModBiomes.VOID)
    ).apply(inst, inst.stable(SubgridSource::new)));

    public SubgridSource(Holder.Reference<Biome> biome) {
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

    @Override
    public void applyCarvers(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {

    }

    @Override
    public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {

    }

    @Override
    public void spawnOriginalMobs(WorldGenRegion level) {

    }

    @Override
    public int getGenDepth() {
        return 256;
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        // A positional random keyed by the mod's grid resource at the chunk's centre (8, 0, 8)
        // gives each chunk its own repeatable sequence for a given world seed. The draws below
        // always happen in the same order.
        RandomSource rnd = randomState.getOrCreateRandomFactory(BeneathTheBedrock.resource("grid")).at(chunk.getPos().getBlockAt(8, 0, 8));
        // About a quarter of chunks get the lower frame.
        if (rnd.nextFloat() < 0.25f) {
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) { // generate room
                    for (int z = 0; z < 16; z++) {
                        // c counts how many axes lie on the cube's boundary, and c > 1 marks the
                        // twelve edges. So (0, 0, 5), with c of 2, becomes bedrock, while the face
                        // point (0, 5, 5), with c of 1, stays empty, which leaves the faces open.
                        int c = 0;
                        if (x == 0 || x == 15) {
                            c++;
                        }
                        if (y == 0 || y == 15) {
                            c++;
                        }
                        if (z == 0 || z == 15) {
                            c++;
                        }

                        if (c > 1) {
                            // Offset -256 puts local y 0 to 15 at world y -256 to -241, 64 blocks
                            // above the bottom at -320.
                            chunk.setBlockState(mutable.set(x, y - 256, z), BEDROCK, false);
                        }
                    }
                }
            }
            // This second roll succeeds for a quarter of framed chunks, one chunk in sixteen
            // overall.
            if (rnd.nextFloat() < 0.25f) {
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) { // generate room
                        for (int z = 0; z < 16; z++) {
                            int c = 0;
                            if (x == 0 || x == 15) {
                                c++;
                            }
                            if (y == 0 || y == 15) {
                                c++;
                            }
                            if (z == 0 || z == 15) {
                                c++;
                            }

                            if (c > 1) {
                                // Offset -240 stacks this frame directly on the first, covering y
                                // -240 to -225.
                                chunk.setBlockState(mutable.set(x, y - 240, z), BEDROCK, false);
                            }
                        }
                    }
                }
                // The mask keeps the low four bits, which are zero for chunk coordinates that are
                // multiples of 16, including negative ones such as -16.
                if ((chunk.getPos().x & 0xf) == 0 && (chunk.getPos().z & 0xf) == 0) {
                    // only in one of every 16 x 16 chunks
                    int ox = rnd.nextInt(8) + 4;
                    // ox, oy and oz each fall in 4 to 11, inside the frame, so the rift lands at
                    // world y -236 to -229.
                    int oy = rnd.nextInt(8) + 4;
                    int oz = rnd.nextInt(8) + 4;
                    chunk.setBlockState(mutable.set(ox, oy - 240, oz), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState(), false);
                    // The block entity takes the world position of the rift block.
                    chunk.setBlockEntity(new RandomizedRiftBlockEntity(chunk.getPos().getBlockAt(ox, oy - 240, oz), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState()));

                }
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Sea level, minimum y and base height all sit at the bottom, -320.
     */
    @Override public int getSeaLevel() {return -320;}

    @Override public int getMinY() {return -320;}

    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {return -320;}

    /**
     * The base column starts at -320 and holds no block states, so height queries see every column
     * as empty.
     */
    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {return new NoiseColumn(-320, new BlockState[0]);}

    /*############################
      #         LOGIC            #
      ############################*/

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
        // The debug screen shows a single fixed line.
        info.add("if you see this you can read");
    }
}
