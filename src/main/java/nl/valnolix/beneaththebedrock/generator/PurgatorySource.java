/*
 * Fills every chunk of a single-biome dimension with the same enclosed layout: bedrock at y 0 and
 * y 255, a cobbled deepslate floor at y 1, the walls of a 12 by 12 square in the chunk's low
 * corner with one side left open, and chains holding hanging lanterns. A per-chunk Random first
 * picks the open side, then decides column by column where lanterns go. The seed uses only the
 * chunk position, so the layout does not depend on the world seed. Carvers, surface building and
 * mob spawning do nothing, and the base-height queries describe only the two floor layers.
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
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import nl.valnolix.beneaththebedrock.init.ModBiomes;

/**
 * The terrain generator of the Purgatory.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class PurgatorySource extends ChunkGenerator {
    /**
     * Decodes to a generator that always uses the VOID biome from the registry; the data supplies
     * no fields.
     */
    public static final MapCodec<PurgatorySource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            RegistryOps.retrieveElement(ModBiomes.VOID)
    ).apply(inst, inst.stable(PurgatorySource::new)));

    /**
     * FixedBiomeSource gives every position this one biome.
     */
    public PurgatorySource(Holder.Reference<Biome> biome) {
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
        // A depth of 256 reaches the bedrock ceiling at y 255.
        return 256;
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        // << binds tighter than ^, so the constant's raw bits are shifted left by 32 before the
        // XOR with the position hash.
        Random rnd = new Random(chunk.getPos().hashCode() ^ Double.doubleToRawLongBits(12634.1534) << 32);
        // Each value 0 to 3 removes one wall: 0 the x 0 wall, 1 x 11, 2 z 0, 3 z 11.
        int openSide = rnd.nextInt(4);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // we generate a Corridor surrounded by cobbled deepslate.
                mutable.set(x, 0, z);
                chunk.setBlockState(mutable, Blocks.BEDROCK.defaultBlockState(), false);
                mutable.set(x, 1, z);
                chunk.setBlockState(mutable, Blocks.COBBLED_DEEPSLATE.defaultBlockState(), false);
                mutable.set(x, 255, z);
                chunk.setBlockState(mutable, Blocks.BEDROCK.defaultBlockState(), false);

                // Walls run along x 0, x 11, z 0 and z 11, but only where the other coordinate is
                // below 12, so rows 12 to 15 stay open. Each corner such as (0, 0) belongs to two
                // walls and only one can be open, so all four corners stay solid.
                if (x == 0 && openSide != 0 && z < 12 || x == 11 && openSide != 1 && z < 12 || z == 0 && openSide != 2 && x < 12 || z == 11 && openSide != 3 && x < 12) {
                    mutable.set(x, 2, z);
                    // Wall columns are filled from y 2 to 254 and skip the lantern roll. Because
                    // rnd is not drawn for them, the open side changes which draw each later
                    // column receives.
                    for (int y = 2; y < 255; y++) {
                        mutable.setY(y);
                        chunk.setBlockState(mutable, Blocks.COBBLED_DEEPSLATE.defaultBlockState(), false);
                    }
                    continue;
                }

                // Every other column has a one in ten chance of a lantern at y 16 to 31, hung from
                // a chain running up to the bedrock at y 255.
                if (rnd.nextFloat() < 0.1f) {
                    int y = rnd.nextInt(16) + 16;
                    mutable.set(x, y, z);
                    BlockState chain = Blocks.CHAIN.defaultBlockState();
                    for (int i = y + 1; i < 255; i++) {
                        mutable.setY(i);
                        chunk.setBlockState(mutable, chain, false);
                    }
                    mutable.set(x, y, z);
                    // The lantern goes in after the chain loop, with HANGING set so it attaches to
                    // the chain above.
                    chunk.setBlockState(mutable, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), false);
                }
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    private static boolean hasLore(int x, int z) {
        return false;
    }

    private static boolean hasExit(int x, int z) {
        return false;
    }

    @Override public int getSeaLevel() {return 0;}

    @Override public int getMinY() {return 0;}

    /**
     * Height 2 and the shared two-block column, bedrock at 0 and deepslate at 1, match the floor;
     * walls and lanterns are not part of them.
     */
    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {return 2;}

    private final NoiseColumn baseColumn = new NoiseColumn(0, new BlockState[]{Blocks.BEDROCK.defaultBlockState(), Blocks.COBBLED_DEEPSLATE.defaultBlockState()});

    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {return baseColumn;}

    /*############################
      #         LOGIC            #
      ############################*/

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
        // The debug screen shows a single fixed line.
        info.add("run.");
    }
}
