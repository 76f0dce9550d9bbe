/*
 * Generates a bedrock maze in one fixed biome. Every chunk gets a three-block bedrock floor from y
 * -512 to -510, and each 8x8 quarter gets 64-high bedrock walls chosen at random. About one chunk
 * in a hundred instead holds a cobblestone room with a rift block inside a plank ring.
 * fillFromNoise lays the floor, then placeWalls branches to placeWall or placeSpecialStructure;
 * all of them write through one shared mutable position and update both worldgen heightmaps for
 * floor, wall, rift and plank blocks. The random source comes from a factory keyed "hallways" at
 * the chunk centre, so the layout is fixed by the world seed and the chunk. Carving, surface
 * building and mob spawning do nothing.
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

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class BedrockHallsSource extends ChunkGenerator {
    /**
     * The bedrock state shared by the floor, the walls and the base column.
     */
    public static final BlockState BEDROCK = Blocks.BEDROCK.defaultBlockState();

    /**
     * The codec stores no fields of its own. On decoding, the biome is looked up as the
     * ModBiomes.VOID registry entry.
     */
    public static final MapCodec<BedrockHallsSource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(RegistryOps.retrieveElement(ModBiomes.VOID))
            .apply(inst, inst.stable(BedrockHallsSource::new))
    );
    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    public BedrockHallsSource(Holder.Reference<Biome> biome) {
        super(new FixedBiomeSource(biome));
    }

    @Override
    public void applyCarvers(
            WorldGenRegion level, long seed,
            RandomState random, BiomeManager biomeManager, StructureManager structureManager,
            ChunkAccess chunk,
            GenerationStep.Carving step
    ) {}

    @Override
    public void buildSurface(
            WorldGenRegion level, StructureManager structureManager,
            RandomState random,
            ChunkAccess chunk
    ) {}

    @Override
    public void spawnOriginalMobs(WorldGenRegion level) {}

    /**
     * A vertical span of 64 blocks, matching the wall height from y -512 to -449.
     */
    @Override
    public int getGenDepth() {
        return 64;
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(
            Blender blender,
            RandomState randomState, StructureManager structureManager,
            ChunkAccess chunk
    ) {
        // This one position object is reused by every helper below, and each write sets it again
        // first.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Heightmap worldWG = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
        Heightmap oceanWG = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.OCEAN_FLOOR_WG);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Local layers 0 to 2 become y -512, -511 and -510, the same three blocks that
                // getBaseColumn reports.
                for (int y = 0; y < 3; y++) {
                    chunk.setBlockState(pos.set(x, y - 512, z), BEDROCK, false);
                    worldWG.update(x, y - 512, z, BEDROCK);
                    oceanWG.update(x, y - 512, z, BEDROCK);
                }
            }
        }

        // The random source is seeded at the chunk's local block (8, 0, 8), so a regenerated chunk
        // gets the same layout.
        this.placeWalls(chunk, pos, worldWG, oceanWG, randomState
                .getOrCreateRandomFactory(BeneathTheBedrock.resource("hallways"))
                .at(chunk.getPos().getBlockAt(8, 0,8)));

        return CompletableFuture.completedFuture(chunk);
    }

    private void placeWalls(
            ChunkAccess chunk, BlockPos.MutableBlockPos pos, Heightmap worldWG, Heightmap oceanWG,
            RandomSource rnd
    ) {
        // About 1% of chunks get the special room and no walls. The rest are split into four 8x8
        // quarters with offsets 0 and 8 on each axis.
        if (rnd.nextFloat() < 0.01f) {
            placeSpecialStructure(chunk, pos, worldWG, oceanWG, rnd);
        } else {
            placeWall(chunk, pos, worldWG, oceanWG, 0, 0, rnd);
            placeWall(chunk, pos, worldWG, oceanWG, 8, 0, rnd);
            placeWall(chunk, pos, worldWG, oceanWG, 0, 8, rnd);
            placeWall(chunk, pos, worldWG, oceanWG, 8, 8, rnd);
        }
    }

    private void placeSpecialStructure(
            ChunkAccess chunk, BlockPos.MutableBlockPos pos, Heightmap worldWG, Heightmap oceanWG,
            RandomSource rnd
    ) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // The cobblestone layer at y -510 replaces the top layer of the bedrock floor.
                chunk.setBlockState(pos.set(x, -510, z), Blocks.COBBLESTONE.defaultBlockState(), false);
            }
        }

        // The rift goes at local x and z from 6 to 9, at y -508, two layers above the cobblestone.
        pos.set(rnd.nextInt(4) + 6, -508, rnd.nextInt(4) + 6);
        chunk.setBlockState(pos, ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState(), false);
        // The block entity needs the world position, so getBlockAt turns the local coordinates
        // into absolute ones for this chunk.
        chunk.setBlockEntity(new RandomizedRiftBlockEntity(chunk.getPos().getBlockAt(pos.getX(), pos.getY(), pos.getZ()), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState()));
        worldWG.update(pos.getX(), pos.getY(), pos.getZ(), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState());
        oceanWG.update(pos.getX(), pos.getY(), pos.getZ(), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState());

        // Origin of a 5x5 ring two blocks out from the rift, read before the loop overwrites pos.
        // A rift at x 6 gives ring x 4 to 8 and a rift at x 9 gives 7 to 11, so the ring stays
        // inside the chunk.
        int ox = pos.getX() - 2;
        int oz = pos.getZ() - 2;
        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                // Only the border of the ring gets planks, from y -509 up to -449, which leaves
                // the 3x3 middle around the rift open.
                if (x == 0 || x == 4 || z == 0 || z == 4) {
                    for (int y = 3; y < 64; y ++) {
                        chunk.setBlockState(pos.set(x + ox, y - 512, z + oz), Blocks.OAK_PLANKS.defaultBlockState(), false);
                        worldWG.update(pos.getX(), pos.getY(), pos.getZ(), Blocks.OAK_PLANKS.defaultBlockState());
                        oceanWG.update(pos.getX(), pos.getY(), pos.getZ(), Blocks.OAK_PLANKS.defaultBlockState());
                    }
                }
            }
        }

        // The torches stand on the cobblestone one block in from each chunk corner, outside the
        // plank ring.
        chunk.setBlockState(pos.set(1, -509, 1), Blocks.TORCH.defaultBlockState(), false);
        chunk.setBlockState(pos.set(14, -509, 1), Blocks.TORCH.defaultBlockState(), false);
        chunk.setBlockState(pos.set(1, -509, 14), Blocks.TORCH.defaultBlockState(), false);
        chunk.setBlockState(pos.set(14, -509, 14), Blocks.TORCH.defaultBlockState(), false);
    }

    /**
     * Fills one quarter at (offX, offZ). Half the time it builds two parallel full walls, along
     * the z edges or the x edges with equal odds. Otherwise a second, fresh nextFloat gives a U
     * shape 0.25 of the time: one full edge plus the two opposite corner pillars. The remaining
     * 0.25 gives only four corner pillars.
     */
    private void placeWall(
            ChunkAccess chunk, BlockPos.MutableBlockPos pos, Heightmap worldWG, Heightmap oceanWG,
            int offX, int offZ,
            RandomSource rnd
    ) {
        if (rnd.nextFloat() < 0.5f) {
            if (rnd.nextBoolean()) {
                for (int x = 0; x < 8; x++) {
                    for (int z = 0; z < 8; z++) {
                        // Full rows z 0 and z 7 make two walls running along X, each 8 blocks long
                        // and 64 high.
                        if (z == 0 || z == 7) {
                            for (int y = 0; y < 64; y++) {
                                chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                            }
                        }
                    }
                }
            } else {
                for (int x = 0; x < 8; x++) {
                    for (int z = 0; z < 8; z++) {
                        // Full columns x 0 and x 7 make the two walls run along Z instead.
                        if (x == 0 || x == 7) {
                            for (int y = 0; y < 64; y++) {
                                chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                            }
                        }
                    }
                }
            }
        } else if (rnd.nextFloat() < 0.5f) {
            switch (rnd.nextInt(4)) {
                case 0 -> {
                    for (int x = 0; x < 8; x++) {
                        for (int z = 0; z < 8; z++) {
                            // Case 0 is the whole x 0 edge plus pillars at (7, 0) and (7, 7),
                            // leaving the +X side open between them.
                            if (x == 0 || (x == 7 && z == 0) || (x == 7 && z == 7)) {
                                for (int y = 0; y < 64; y++) {
                                    chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                    worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                    oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                }
                            }
                        }
                    }
                }
                case 1 -> {
                    for (int x = 0; x < 8; x++) {
                        for (int z = 0; z < 8; z++) {
                            // Case 1 mirrors case 0: the full x 7 edge with pillars on the x 0
                            // corners.
                            if (x == 7 || (x == 0 && z == 0) || (x == 0 && z == 7)) {
                                for (int y = 0; y < 64; y++) {
                                    chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                    worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                    oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                }
                            }
                        }
                    }
                }
                case 2 -> {
                    for (int x = 0; x < 8; x++) {
                        for (int z = 0; z < 8; z++) {
                            // Case 2 is the full z 0 edge with pillars at (0, 7) and (7, 7).
                            if (z == 0 || (z == 7 && x == 0) || (z == 7 && x == 7)) {
                                for (int y = 0; y < 64; y++) {
                                    chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                    worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                    oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                }
                            }
                        }
                    }
                }
                case 3 -> {
                    for (int x = 0; x < 8; x++) {
                        for (int z = 0; z < 8; z++) {
                            // Case 3 mirrors case 2: the full z 7 edge with pillars on the z 0
                            // corners.
                            if (z == 7 || (z == 0 && x == 0) || (z == 0 && x == 7)) {
                                for (int y = 0; y < 64; y++) {
                                    chunk.setBlockState(pos.set(x + offX, y - 512, z + offZ), BEDROCK, false);
                                    worldWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                    oceanWG.update(x + offX, y - 512, z + offZ, BEDROCK);
                                }
                            }
                        }
                    }
                }
                // Never reached, because nextInt(4) only returns 0 to 3.
                default -> throw new IllegalStateException("Unexpected value");
            }
        } else {
            // Four 64-high pillars, one at each corner of the quarter.
            for (int y = 0; y < 64; y++) {
                chunk.setBlockState(pos.set(offX, y - 512, offZ), BEDROCK, false);
                chunk.setBlockState(pos.set(offX + 7, y - 512, offZ), BEDROCK, false);
                chunk.setBlockState(pos.set(offX, y - 512, offZ + 7), BEDROCK, false);
                chunk.setBlockState(pos.set(offX + 7, y - 512, offZ + 7), BEDROCK, false);
                worldWG.update(offX, y - 512, offZ, BEDROCK);
                worldWG.update(offX + 7, y - 512, offZ, BEDROCK);
                worldWG.update(offX, y - 512, offZ + 7, BEDROCK);
                worldWG.update(offX + 7, y - 512, offZ + 7, BEDROCK);
                oceanWG.update(offX, y - 512, offZ, BEDROCK);
                oceanWG.update(offX + 7, y - 512, offZ, BEDROCK);
                oceanWG.update(offX, y - 512, offZ + 7, BEDROCK);
                oceanWG.update(offX + 7, y - 512, offZ + 7, BEDROCK);
            }
        }
    }

    /**
     * Sea level and minimum Y both equal -512, the lowest floor layer.
     */
    @Override
    public int getSeaLevel() {
        return -64*8;
    }

    @Override
    public int getMinY() {
        return -64*8;
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        // The first Y above the three-layer floor, returned for every column and heightmap type
        // with the walls ignored.
        return level.getMinBuildHeight() + 3;
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        // A column of three bedrock blocks starting at the level's minimum build height, with no
        // walls.
        return new NoiseColumn(height.getMinBuildHeight(), new BlockState[]{BEDROCK, BEDROCK, BEDROCK});
    }

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {
        // The debug screen lines come from the proxy, which is handed this generator.
        BeneathTheBedrock.proxy.addWorldGenInfo(info, this);
    }

}
