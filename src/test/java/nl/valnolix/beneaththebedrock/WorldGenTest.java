/*
 * Checks what the mod's levels generate on a fresh server: the datagen files, each level's
 * generator and height, the block layouts of the subgrid, bedrock halls, legacy, jungle rooms and
 * purgatory, and a rift structure piece round-tripped through its tag. Each test gets a new server
 * on an empty temporary world from TestHost.server and reads blocks back through the helpers
 * below. Tests that compare seeds start a second server in the "other" subfolder of the same world
 * folder and compare block states position by position.
 */
package nl.valnolix.beneaththebedrock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.neoforged.fml.loading.ClasspathResources;
import net.neoforged.fml.loading.Launcher;
import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;
import nl.valnolix.beneaththebedrock.generator.BedrockHallsSource;
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.generator.LegacySource;
import nl.valnolix.beneaththebedrock.generator.PurgatorySource;
import nl.valnolix.beneaththebedrock.generator.SubgridSource;
import nl.valnolix.beneaththebedrock.init.ModBlocks;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.init.ModStructurePieces;
import nl.valnolix.beneaththebedrock.structure.type.ExpanseRiftStructure;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldGenTest {
    /**
     * JUnit supplies a new empty directory for each test, so no world state carries over between
     * tests.
     */
    @TempDir Path world;
    MinecraftServer server;

    /**
     * Runs before every test, so each test starts from its own server on the fresh world folder.
     */
    @BeforeEach
    void start() { server = TestHost.server(world); }

    /**
     * Resolves the level by key on every call and returns only the block, ignoring state
     * properties.
     */
    private Block block(ResourceKey<Level> dim, int x, int y, int z) { return server.getLevel(dim).getBlockState(new BlockPos(x, y, z)).getBlock(); }

    /** The block positions of a chunk column range that hold the block. */
    private List<BlockPos> find(ServerLevel level, ChunkPos cp, int minY, int maxY, Predicate<Block> test) {
        // Walks y from minY to maxY inclusive, then local x and z from 0 to 15, so results come
        // out ordered by height; a minY above maxY gives an empty list.
        List<BlockPos> out = new ArrayList<>();
        for (int y = minY; y <= maxY; y++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            // getBlockAt turns the chunk-local x and z into world coordinates, so callers get
            // world positions back.
            BlockPos p = cp.getBlockAt(x, y, z);
            if (test.test(level.getBlockState(p).getBlock())) out.add(p);
        }
        return out;
    }

    /** The rift block, and the block entity its chunk holds at the same world position. */
    private void assertRiftWithEntity(ServerLevel level, BlockPos p) {
        // The block check alone would pass with no block entity present, so the entity is also
        // read straight from the chunk at the same position.
        assertEquals(ModBlocks.RANDOMIZED_RIFT.get(), level.getBlockState(p).getBlock());
        assertInstanceOf(RandomizedRiftBlockEntity.class, level.getChunkAt(p).getBlockEntity(p), "block entity at " + p);
    }

    @Test
    void datagenWritesTheShippedDimensionFiles() throws IOException, Exception {
        Path out = world.resolve("generated");
        // Writes the generated data into a folder inside the temporary world, so each run starts
        // from an empty output.
        Launcher.datagen(out);
        List<Path> files;
        // Collects regular files only; the try block closes the stream, since Files.walk keeps
        // directory handles open.
        try (var walk = Files.walk(out)) { files = walk.filter(Files::isRegularFile).toList(); }
        // Exactly twelve files; any extra or missing output fails here before contents are
        // compared.
        assertEquals(12, files.size());
        Map<String, String> shipped = ClasspathResources.list("data", ".json");
        for (Path f : files) {
            // Separators become forward slashes so the relative path matches the classpath
            // resource names on any platform.
            String name = out.relativize(f).toString().replace('\\', '/');
            // The prefix matches both the dimension and dimension_type folders read below.
            assertTrue(name.startsWith("data/beneath_the_bedrock/dimension"), name);
            // A file with no shipped counterpart gets null from the map and fails the comparison.
            assertEquals(shipped.get(name), Files.readString(f), name);
        }
        String subgrid = Files.readString(out.resolve("data/beneath_the_bedrock/dimension_type/subgrid.json"));
        // Spot checks the subgrid dimension type: its y range starts at -320 and spans 256 blocks,
        // matching the level checked in the next test.
        assertTrue(subgrid.contains("\"min_y\": -320") && subgrid.contains("\"height\": 256") && subgrid.contains("\"fixed_time\": 0") && subgrid.contains("minecraft:the_end"));
        // Only looks for the word true or false anywhere in the file, which tells the two
        // jungle-room dimensions apart.
        assertTrue(Files.readString(out.resolve("data/beneath_the_bedrock/dimension/jungle_rooms.json")).contains("true"));
        assertTrue(Files.readString(out.resolve("data/beneath_the_bedrock/dimension/inescapable_jungle_rooms.json")).contains("false"));
    }

    @Test
    void theSixLevelsLoadWithTheirGeneratorsAndHeights() {
        // Seven levels in total: the six in the table and one more.
        assertEquals(7, server.getAllLevels().size());
        // Each row holds the level key, the expected generator class, the minimum build height and
        // the total height.
        Object[][] expected = {{ModLevels.SUBGRID, SubgridSource.class, -320, 256}, {ModLevels.BEDROCK_HALLS, BedrockHallsSource.class, -512, 64},
                {ModLevels.LEGACY, LegacySource.class, 0, 128}, {ModLevels.JUNGLE_ROOMS, JungleRoomsSource.class, 0, 16},
                {ModLevels.INESCAPABLE_JUNGLE_ROOMS, JungleRoomsSource.class, 0, 16}, {ModLevels.PURGATORY, PurgatorySource.class, 0, 256}};
        for (Object[] e : expected) {
            // The cast is unchecked because the table is typed Object.
            @SuppressWarnings("unchecked") ServerLevel level = server.getLevel((ResourceKey<Level>) e[0]);
            assertInstanceOf((Class<?>) e[1], level.getGenerator());
            assertEquals(e[2], level.getMinBuildHeight());
            assertEquals(e[3], level.getHeight());
        }
    }

    @Test
    void subgridFramesHaveOnlyEdgesAndRiftsOnlyOnTheSixteenGrid() {
        // Scans a 16 by 16 block of chunks around the origin, chunk x and z from -8 to 7.
        ServerLevel level = server.getLevel(ModLevels.SUBGRID);
        int framed = 0;
        for (int cx = -8; cx < 8; cx++) for (int cz = -8; cz < 8; cz++) {
            ChunkPos cp = new ChunkPos(cx, cz);
            List<BlockPos> bedrock = find(level, cp, -320, -65, b -> b == Blocks.BEDROCK);
            if (!bedrock.isEmpty()) framed++;
            for (BlockPos p : bedrock) {
                // Local coordinates inside a 16-block cell: masking with 15 gives 0..15 even for
                // negative x and z, and adding 256 first aligns the vertical cells so y = -256
                // maps to 0.
                int lx = p.getX() & 15, ly = (p.getY() + 256) & 15, lz = p.getZ() & 15;
                // Counts how many of the three local coordinates lie on a cell face, 0 or 15; two
                // or more means an edge or corner. For example local (0, 0, 7) gives 2 and passes,
                // while (0, 7, 7) gives 1, a block inside a face, and fails.
                int faces = (lx % 15 == 0 ? 1 : 0) + (ly % 15 == 0 ? 1 : 0) + (lz % 15 == 0 ? 1 : 0);
                // Frames may only occupy y -256 to -225, which is two stacked 16-block cells.
                assertTrue(faces > 1 && p.getY() >= -256 && p.getY() <= -225, "edge block " + p);
            }
            // One hollow 16-cube frame holds 8 corners plus 12 edges of 14 blocks, 8 + 168 = 176;
            // two stacked frames give 352, and any other count means a partial or extra frame.
            assertTrue(bedrock.size() == 0 || bedrock.size() == 176 || bedrock.size() == 352, "one or two frames: " + bedrock.size());
            for (BlockPos p : find(level, cp, -320, -65, b -> b == ModBlocks.RANDOMIZED_RIFT.get())) {
                // Within the scanned area only chunk (0, 0) lies on the sixteen grid, so a rift
                // found elsewhere fails; % 16 == 0 also holds for negative multiples.
                assertTrue(cx % 16 == 0 && cz % 16 == 0, "rift in " + cp);
                assertRiftWithEntity(level, p);
            }
        }
        // Out of 256 chunks scanned, a frame count between 31 and 99 stands for roughly one in
        // four, that is 64.
        assertTrue(framed > 30 && framed < 100, "about one chunk in four: " + framed);
        List<BlockPos> rifts = List.of();
        // Walks west along chunk row z = 16 in steps of 16 chunks, so every probed chunk is on the
        // rift grid but none is (0, 0); the loop stops at the first chunk whose band y -236 to
        // -229 holds a rift, and the assertion fails if none turns up in 299 tries.
        for (int i = 1; i < 300 && rifts.isEmpty(); i++) rifts = find(level, new ChunkPos(-16 * i, 16), -236, -229, b -> b == ModBlocks.RANDOMIZED_RIFT.get());
        assertEquals(1, rifts.size(), "a rift on the sixteen grid away from chunk (0, 0)");
        assertRiftWithEntity(level, rifts.get(0));
    }

    @Test
    void bedrockHallsHaveAFloorFullWallsAndSometimesTheRiftRoom() {
        ServerLevel level = server.getLevel(ModLevels.BEDROCK_HALLS);
        boolean room = false;
        // Walks east along chunk row z = 3 until the first rift room or 400 chunks, checking the
        // floor in every chunk passed.
        for (int cx = 0; cx < 400 && !room; cx++) {
            ChunkPos cp = new ChunkPos(cx, 3);
            // The floor is two bedrock layers, y -512 and -511, tested at local column (5, 5).
            assertEquals(Blocks.BEDROCK, block(ModLevels.BEDROCK_HALLS, cp.getBlockX(5), -512, cp.getBlockZ(5)));
            assertEquals(Blocks.BEDROCK, block(ModLevels.BEDROCK_HALLS, cp.getBlockX(5), -511, cp.getBlockZ(5)));
            // A cobblestone block at local (3, -510, 3) marks the rift room.
            room = level.getBlockState(cp.getBlockAt(3, -510, 3)).getBlock() == Blocks.COBBLESTONE;
            if (room) {
                assertEquals(Blocks.TORCH, block(ModLevels.BEDROCK_HALLS, cp.getBlockX(1), -509, cp.getBlockZ(14)));
                List<BlockPos> rifts = find(level, cp, -508, -508, b -> b == ModBlocks.RANDOMIZED_RIFT.get());
                assertEquals(1, rifts.size());
                assertRiftWithEntity(level, rifts.get(0));
                // Oak planks must sit ten blocks above the rift and two blocks east of it.
                assertEquals(Blocks.OAK_PLANKS, level.getBlockState(rifts.get(0).offset(2, 10, 0)).getBlock());
            } else {
                // Groups the bedrock found in y -509 to -449 by column; the key x * 31 + z cannot
                // collide because z spans fewer than 31 values within a chunk.
                var perColumn = find(level, cp, -509, -449, b -> b == Blocks.BEDROCK).stream().collect(Collectors.groupingBy(p -> p.getX() * 31 + p.getZ(), Collectors.counting()));
                // Every column holding bedrock must hold it on all 61 layers, so walls run
                // unbroken through the range; a chunk with no wall passes, since allMatch over no
                // values is true.
                assertTrue(perColumn.values().stream().allMatch(n -> n == 61), "walls stand 64 tall");
            }
        }
        assertTrue(room, "a rift room within 400 chunks");
    }

    @Test
    void legacyTerrainIgnoresTheSeedWhileDecorationDoesNot() {
        // A second server with seed 99 in a subfolder, compared against the default seed 1234.
        MinecraftServer other = new MinecraftServer(world.resolve("other"), 99L);
        boolean treesDiffer = false;
        // Covers world x 0 to 95 and z 0 to 15, six chunks along row z = 0.
        for (int cx = 0; cx < 6; cx++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int wx = cx * 16 + x;
            ServerLevel a = server.getLevel(ModLevels.LEGACY), b = other.getLevel(ModLevels.LEGACY);
            assertEquals(Blocks.BEDROCK, a.getBlockState(new BlockPos(wx, 0, z)).getBlock());
            int top = 1;
            while (a.getBlockState(new BlockPos(wx, top, z)).getBlock() == Blocks.STONE) top++;
            // Example: stone up to y 60 gives top 61 and h 64, so the surface must be sand; h 66
            // needs grass, and h 50 needs gravel with water at y 64.
            int h = top + 3;
            assertTrue(h >= 48 && h <= 80, "height " + h);
            Block surface = a.getBlockState(new BlockPos(wx, h, z)).getBlock();
            Block expected = h > 64 ? Blocks.GRASS_BLOCK : h == 64 ? Blocks.SAND : Blocks.GRAVEL;
            // Above 64 a dirt surface is also accepted; at or below 64 the surface must match
            // exactly.
            if (surface != Blocks.DIRT || h <= 64) assertEquals(expected, surface, "surface at " + wx + "," + z);
            if (h < 64) assertEquals(Blocks.WATER, a.getBlockState(new BlockPos(wx, 64, z)).getBlock());
            // Everything below the surface must be identical across the two seeds, which is the
            // seed-independent terrain.
            for (int y = 0; y < h; y++) assertEquals(a.getBlockState(new BlockPos(wx, y, z)), b.getBlockState(new BlockPos(wx, y, z)));
            // Records whether an oak log sits just above the surface in one world but not the
            // other; one such column anywhere is enough.
            treesDiffer |= (a.getBlockState(new BlockPos(wx, h + 1, z)).getBlock() == Blocks.OAK_LOG) != (b.getBlockState(new BlockPos(wx, h + 1, z)).getBlock() == Blocks.OAK_LOG);
        }
        assertTrue(treesDiffer, "decoration follows the seed");
        List<BlockPos> rifts = List.of();
        // Walks west along chunk row z = 2 from x = -1, looking only at y 122, until a chunk holds
        // a rift.
        for (int cx = -1; cx > -20000 && rifts.isEmpty(); cx--) rifts = find(server.getLevel(ModLevels.LEGACY), new ChunkPos(cx, 2), 122, 122, b -> b == ModBlocks.RANDOMIZED_RIFT.get());
        assertEquals(1, rifts.size(), "a bedrock frame with its rift");
        // The rift must have bedrock two blocks below it, the frame the message names.
        assertEquals(Blocks.BEDROCK, server.getLevel(ModLevels.LEGACY).getBlockState(rifts.get(0).offset(0, -2, 0)).getBlock());
        assertRiftWithEntity(server.getLevel(ModLevels.LEGACY), rifts.get(0));
    }

    @Test
    void jungleRoomsHaveStoreysDoorsAndCourtyardsAndOnlyTheEscapableOnesRifts() {
        ServerLevel rooms = server.getLevel(ModLevels.JUNGLE_ROOMS), inescapable = server.getLevel(ModLevels.INESCAPABLE_JUNGLE_ROOMS);
        Block planks = ModBlocks.JUNGLE_PLANKS.get();
        int courtyards = 0, rifts = 0;
        // 40 by 20 chunks, 800 in all, scanned in both jungle-room levels.
        for (int cx = 0; cx < 40; cx++) for (int cz = 0; cz < 20; cz++) {
            ChunkPos cp = new ChunkPos(cx, cz);
            assertTrue(find(inescapable, cp, 0, 15, b -> b == ModBlocks.RANDOMIZED_RIFT.get()).isEmpty());
            for (BlockPos p : find(rooms, cp, 0, 15, b -> b == ModBlocks.RANDOMIZED_RIFT.get())) {
                rifts++;
                assertRiftWithEntity(rooms, p);
                // Rifts sit only on the walkable layers y 2, 7 and 12 of a room chunk, never in a
                // courtyard.
                assertTrue((p.getY() == 2 || p.getY() == 7 || p.getY() == 12) && !JungleRoomsSource.isCourtyard(cx, cz));
            }
            if (JungleRoomsSource.isCourtyard(cx, cz)) {
                courtyards++;
                // A courtyard keeps the ground floor at y 1 and glass at local (0, 9, 5) but has
                // no planks from y 2 up.
                assertEquals(planks, rooms.getBlockState(cp.getBlockAt(5, 1, 5)).getBlock());
                assertEquals(ModBlocks.GLASS.get(), rooms.getBlockState(cp.getBlockAt(0, 9, 5)).getBlock());
                assertTrue(find(rooms, cp, 2, 15, b -> b == planks).isEmpty(), "no upper storeys in a courtyard");
            } else {
                // Planks at y 0, 1, 6, 11 and 15 in the middle of a room form the floors and
                // ceiling around three storeys, whose open layers are y 2, 7 and 12.
                for (int y : new int[]{0, 1, 6, 11, 15}) assertEquals(planks, rooms.getBlockState(cp.getBlockAt(5, y, 5)).getBlock());
                for (int y : new int[]{2, 7, 12}) {
                    assertEquals(Blocks.AIR, rooms.getBlockState(cp.getBlockAt(5, y, 5)).getBlock());
                    assertEquals(planks, rooms.getBlockState(cp.getBlockAt(0, y, 5)).getBlock());
                    // Each storey has a door's lower half on the west edge at z 8 and a door's
                    // upper half on the north edge at x 8, one block higher; getValue throws if
                    // the block there lacks the HALF property, so a missing door also fails.
                    assertEquals(DoubleBlockHalf.LOWER, rooms.getBlockState(cp.getBlockAt(0, y, 8)).getValue(DoorBlock.HALF));
                    assertEquals(DoubleBlockHalf.UPPER, rooms.getBlockState(cp.getBlockAt(8, y + 1, 0)).getValue(DoorBlock.HALF));
                }
            }
        }
        // One in eight of 800 is 100; the bounds allow 41 to 169.
        assertTrue(courtyards > 40 && courtyards < 170, "about one chunk in eight: " + courtyards);
        // Each row of 40 chunks must have fewer than 16 courtyards, so they are not laid out as
        // whole or mostly full rows.
        for (int cz = 0; cz < 20; cz++) {
            int row = 0;
            for (int cx = 0; cx < 40; cx++) if (JungleRoomsSource.isCourtyard(cx, cz)) row++;
            assertTrue(row < 16, "courtyards scattered, not in rows: " + row + " in row " + cz);
        }
        assertTrue(rifts > 0, "some rifts in 800 chunks");
    }

    @Test
    void purgatoryCellsAreTheSameForEverySeed() {
        // Same seed comparison as the legacy test, seed 99 against 1234.
        MinecraftServer other = new MinecraftServer(world.resolve("other"), 99L);
        ServerLevel a = server.getLevel(ModLevels.PURGATORY), b = other.getLevel(ModLevels.PURGATORY);
        for (int cx = 0; cx < 3; cx++) {
            ChunkPos cp = new ChunkPos(cx, 1);
            // Compares every block of each chunk's full 256-block height between the two worlds.
            for (int y = 0; y < 256; y++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++)
                assertEquals(a.getBlockState(cp.getBlockAt(x, y, z)), b.getBlockState(cp.getBlockAt(x, y, z)));
            assertEquals(Blocks.BEDROCK, a.getBlockState(cp.getBlockAt(3, 0, 3)).getBlock());
            assertEquals(Blocks.COBBLED_DEEPSLATE, a.getBlockState(cp.getBlockAt(3, 1, 3)).getBlock());
            assertEquals(Blocks.BEDROCK, a.getBlockState(cp.getBlockAt(3, 255, 3)).getBlock());
            int closed = 0;
            // Probes four wall positions at y 100, local x 0 and 11 and z 0 and 11; exactly three
            // deepslate hits means one of the four sides is open.
            for (BlockPos side : List.of(cp.getBlockAt(0, 100, 5), cp.getBlockAt(11, 100, 5), cp.getBlockAt(5, 100, 0), cp.getBlockAt(5, 100, 11)))
                if (a.getBlockState(side).getBlock() == Blocks.COBBLED_DEEPSLATE) closed++;
            assertEquals(3, closed, "one open side");
            // Every lantern found in y 16 to 31 must hang and have a chain directly above it.
            for (BlockPos p : find(a, cp, 16, 31, bl -> bl == Blocks.LANTERN)) {
                assertTrue(a.getBlockState(p).getValue(LanternBlock.HANGING));
                assertEquals(Blocks.CHAIN, a.getBlockState(p.above()).getBlock());
            }
        }
    }

    @Test
    void expanseRiftPiecePlacesTheRiftAndSurvivesItsTag() {
        ServerLevel level = server.getLevel(ModLevels.SUBGRID);
        ChunkPos cp = new ChunkPos(2, 3);
        // Seed 1 and chunk (2, 3) fix the outcome, so the position below is exact.
        Structure.GenerationStub stub = new ExpanseRiftStructure(new Structure.StructureSettings()).findValidGenerationPoint(new Structure.GenerationContext(cp, 1L)).orElseThrow();
        // Chunk (2, 3) covers x 32 to 47 and z 48 to 63, so the rift lands at local x 9, z 9 of
        // that chunk, at y -172.
        assertEquals(new BlockPos(41, -172, 57), stub.position());
        StructurePiece piece = stub.getPiecesBuilder().getPieces().get(0);
        // Limits placement to the chunk's columns across the subgrid range y -320 to -65, which
        // contains the rift's y.
        BoundingBox box = BoundingBox.ofChunk(cp, -320, -65);
        piece.postProcess(level, null, level.getGenerator(), null, box, cp, stub.position());
        assertRiftWithEntity(level, stub.position());

        // Writes the piece to a tag and reads it back through the registered piece type, so the
        // placement below depends only on what the tag kept.
        StructurePiece reloaded = ModStructurePieces.EXPANSE_RIFT_PIECE.value().load(new StructurePieceSerializationContext(), piece.createTag(new StructurePieceSerializationContext()));
        // A separate server with another seed shows the tag alone recreates the rift, not leftover
        // state in the first world.
        ServerLevel other = new MinecraftServer(world.resolve("other"), 5L).getLevel(ModLevels.SUBGRID);
        // Confirms nothing is at the spot before the reloaded piece runs.
        assertNull(other.getBlockEntity(stub.position()));
        reloaded.postProcess(other, null, other.getGenerator(), null, box, cp, stub.position());
        assertRiftWithEntity(other, stub.position());
    }
}
