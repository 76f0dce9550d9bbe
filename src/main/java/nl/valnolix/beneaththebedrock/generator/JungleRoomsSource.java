package nl.valnolix.beneaththebedrock.generator;

import com.mojang.serialization.Codec;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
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
 * The terrain generator of the jungle rooms: every chunk is either a room of three storeys or an
 * open courtyard, in a 16-block-tall dimension.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class JungleRoomsSource extends ChunkGenerator {
    /**
     * On decode the void biome is looked up from the registry; "generate_rifts" is read from the
     * dimension data.
     */
    public static final MapCodec<JungleRoomsSource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            RegistryOps.retrieveElement(ModBiomes.VOID),
            Codec.BOOL.fieldOf("generate_rifts").forGetter(source -> source.generateRifts)
    ).apply(inst, inst.stable(JungleRoomsSource::new)));

    /**
     * Whether rifts out are generated: true for jungle_rooms, false for inescapable_jungle_rooms.
     */
    private final boolean generateRifts;

    public JungleRoomsSource(Holder.Reference<Biome> biome, boolean generateRifts) {
        super(new FixedBiomeSource(biome));
        this.generateRifts = generateRifts;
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
        // Matches the y = 0..15 range that fillFromNoise writes.
        return 16;
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        ChunkPos pos = chunk.getPos();
        BlockState planks = ModBlocks.JUNGLE_PLANKS.get().defaultBlockState();

        if (isCourtyard(pos.x, pos.z)) {
            // A courtyard is an open yard: a two-layer plank floor, and glass along the x = 0 and
            // z = 0 edges from y = 2 up to the top.
            BlockState glass = ModBlocks.GLASS.get().defaultBlockState();
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.setBlockState(mutable.set(x, 0, z), planks, false);
                    chunk.setBlockState(mutable.set(x, 1, z), planks, false);
                    if (x == 0 || z == 0) {
                        for (int y = 2; y < 16; y++) {
                            chunk.setBlockState(mutable.set(x, y, z), glass, false);
                        }
                    }
                }
            }
            return CompletableFuture.completedFuture(chunk);
        }

        // The rumour opens these doors.
        BlockState lowerDoor = Blocks.JUNGLE_DOOR.defaultBlockState();
        BlockState upperDoor = Blocks.JUNGLE_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // && binds tighter than ||. Walls run along the x = 0 and z = 0 edges, so each room
                // is closed off by its neighbours' walls on the other two sides. Each wall has its
                // doorway in the middle: z = 8 in the x = 0 wall, x = 8 in the z = 0 wall.
                boolean wall = x == 0 || z == 0;
                boolean doorway = x == 0 && z == 8 || z == 0 && x == 8;
                for (int y = 0; y < 16; y++) {
                    mutable.set(x, y, z);
                    // Storeys are stood on at y = 2, 7 and 12, so a door's lower half is at
                    // y % 5 == 2 and its upper half at y % 5 == 3.
                    if (doorway && y % 5 == 2) {
                        chunk.setBlockState(mutable, lowerDoor, false);
                    } else if (doorway && y % 5 == 3) {
                        chunk.setBlockState(mutable, upperDoor, false);
                    } else if (wall || y == 0 || y == 1 || y == 6 || y == 11 || y == 15) {
                        // Floors at y = 0-1, 6 and 11, and the ceiling at y = 15.
                        chunk.setBlockState(mutable, planks, false);
                    }
                }
            }
        }

        if (this.generateRifts) {
            // Seeded through the world's RandomState at the chunk's middle block (8, 0, 8), so the
            // result depends on both the world seed and the chunk.
            RandomSource rnd = randomState.getOrCreateRandomFactory(BeneathTheBedrock.resource("jungle_rooms")).at(pos.getBlockAt(8, 0, 8));
            // One room chunk in 100 holds a rift, in the middle of a random storey at y = 2, 7 or
            // 12.
            if (rnd.nextFloat() < 0.01f) {
                int storey = rnd.nextInt(3);
                int y = 2 + 5 * storey;
                BlockState rift = ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState();
                // The block entity needs the absolute position; setBlockState only uses the low
                // four bits of x and z.
                BlockPos riftPos = pos.getBlockAt(8, y, 8);
                chunk.setBlockState(riftPos, rift, false);
                chunk.setBlockEntity(new RandomizedRiftBlockEntity(riftPos, rift));
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Whether a chunk is an open courtyard rather than a room, about one chunk in eight. Seeded
     * only by the chunk coordinates, not the world seed, so spawn checks outside generation get
     * the same answer as fillFromNoise.
     */
    public static boolean isCourtyard(int chunkX, int chunkZ) {
        return new Random(ChunkPos.hash(chunkX, chunkZ)).nextInt(8) == 0;
    }

    @Override public int getSeaLevel() {return 0;}

    @Override public int getMinY() {return 0;}

    /**
     * y = 2 is the first block above the two-layer plank floor.
     */
    @Override public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {return 2;}

    /**
     * Describes only the two floor layers at y = 0 and 1. One shared instance is returned for
     * every column.
     */
    private final NoiseColumn baseColumn = new NoiseColumn(0, new BlockState[]{ModBlocks.JUNGLE_PLANKS.get().defaultBlockState(), ModBlocks.JUNGLE_PLANKS.get().defaultBlockState()});

    @Override public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {return baseColumn;}

    /*############################
      #         LOGIC            #
      ############################*/

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos) {}
}
