/*
 * Tests of the mod's mobs, each on a fresh server. The TestHost helpers join players, tick the
 * server and count host-log lines containing a text; the log counts show sounds and effects.
 * spawnAt repeatedly lands a tick on a chosen game time until a mob appears. roomSpot and
 * assertFreeRoomSpot rely on JungleRoomsSource.isCourtyard, which depends only on chunk
 * coordinates and so matches the generated terrain. The tests cover the hallway stalker, the
 * rumour and overworld rumour, the chunk miner and Hubert.
 */
package nl.valnolix.beneaththebedrock;

import static nl.valnolix.beneaththebedrock.TestHost.join;
import static nl.valnolix.beneaththebedrock.TestHost.logged;
import static nl.valnolix.beneaththebedrock.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.HostLog;
import nl.valnolix.beneaththebedrock.entity.ChunkMiner;
import nl.valnolix.beneaththebedrock.entity.HallwayStalker;
import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.entity.OverworldRumour;
import nl.valnolix.beneaththebedrock.entity.Rumour;
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.init.ModEntities;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.storage.BTBDimData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobsTest {
    @TempDir Path world;
    MinecraftServer server;

    @BeforeEach
    void start() { server = TestHost.server(world); }

    /**
     * AABB.INFINITE matches every loaded entity of that class in the dimension.
     */
    private <T extends Entity> List<T> all(ResourceKey<Level> dim, Class<T> type) { return server.getLevel(dim).getEntitiesOfClass(type, AABB.INFINITE); }

    /** Ticks cycles that each reach the given game time of the cycle until an entity of the type is there. */
    private <T extends Entity> T spawnAt(ResourceKey<Level> dim, long time, Class<T> type) {
        // Setting the time to one before the target makes the next tick reach the target time. The
        // loop stops after 400 tries, and get(0) then throws if nothing spawned.
        for (int i = 0; i < 400 && all(dim, type).isEmpty(); i++) {
            server.getLevel(dim).setGameTime(time - 1);
            tick(server, 1);
        }
        return all(dim, type).get(0);
    }

    /**
     * Horizontal distance only, ignoring y.
     */
    private static double flatDistance(Entity a, Entity b) { return Math.hypot(a.getX() - b.getX(), a.getZ() - b.getZ()); }

    private void assertFreeRoomSpot(ServerLevel level, Entity e) {
        assertFalse(level.getBlockState(e.blockPosition()).isSuffocating(level, e.blockPosition()));
        assertFalse(level.getBlockState(e.blockPosition().above()).isSuffocating(level, e.blockPosition()));
        // A spawn is only valid in a room chunk, never in a courtyard.
        assertFalse(JungleRoomsSource.isCourtyard(e.chunkPosition().x, e.chunkPosition().z));
    }

    private static List<Goal> meleeGoals(Rumour rumour) { return rumour.goalSelector.getAvailableGoals().stream().filter(g -> g instanceof MeleeAttackGoal).toList(); }

    /**
     * Walks east along chunk row z = 0 until it finds a room. Block y = 2 is the first storey's
     * standing level above the two-layer floor. Local x and z = 4.5 keep clear of the walls at 0
     * and the doorways at 8. For example, if chunk 0 is a room, the spot is (4.5, 2, 4.5).
     */
    private Vec3 roomSpot() {
        int cx = 0;
        while (JungleRoomsSource.isCourtyard(cx, 0)) cx++;
        return new Vec3(cx * 16 + 4.5, 2, 4.5);
    }

    @Test
    void stalkersSpawnOnePerChunkTurnWhileHiddenAndVanishWhenSeen() {
        ServerLevel halls = server.getLevel(ModLevels.BEDROCK_HALLS);
        BlockPos at = new BlockPos(8, -509, 8);
        // A 3x3x4 bedrock shell around the player, with air only at the two centre blocks at
        // offsets 0 and 1. The player is sealed in, so no stalker can be seen.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 2; y++) for (int z = -1; z <= 1; z++)
            halls.setBlock(at.offset(x, y, z), (x == 0 && z == 0 && y >= 0 && y <= 1 ? Blocks.AIR : Blocks.BEDROCK).defaultBlockState(), 2);
        ServerPlayer player = join(server, "Sam", ModLevels.BEDROCK_HALLS, Vec3.atBottomCenterOf(at));
        // Twelve spawn cycles, 600 ticks apart, each with one tick run at the cycle's time.
        for (int cycle = 0; cycle < 12; cycle++) {
            halls.setGameTime(cycle * 600 + 68);
            tick(server, 1);
        }
        tick(server, 1);
        List<HallwayStalker> stalkers = all(ModLevels.BEDROCK_HALLS, HallwayStalker.class);
        // The player's chunk and its 3x3 neighbourhood allow at most nine stalkers, one per chunk.
        assertTrue(stalkers.size() >= 2 && stalkers.size() <= 9, "sealed in, nobody sees them: " + stalkers.size());
        assertEquals(stalkers.size(), stalkers.stream().map(Entity::chunkPosition).distinct().count(), "one per chunk");
        for (HallwayStalker s : stalkers) {
            assertTrue(Math.abs(s.chunkPosition().x) <= 1 && Math.abs(s.chunkPosition().z) <= 1);
            double yaw = Math.toRadians(s.getYRot()), dx = player.getX() - s.getX(), dz = player.getZ() - s.getZ();
            // (-sin yaw, cos yaw) is the entity's horizontal look vector. A dot product with the
            // unit vector to the player above 0.99 means within about 8 degrees.
            assertTrue((-Math.sin(yaw) * dx + Math.cos(yaw) * dz) / Math.hypot(dx, dz) > 0.99, "faces the player");
            s.discard();
        }
        // Clears two blocks east of the player at feet and head height, so the player can see a
        // stalker at offset (2, 0, 0).
        for (int y = 0; y <= 1; y++) for (int x = 1; x <= 2; x++) halls.setBlock(at.offset(x, y, 0), Blocks.AIR.defaultBlockState(), 2);
        int start = HostLog.lines().size();
        for (int i = 0; i < 40; i++) {
            HallwayStalker seen = ModEntities.HALLWAY_STALKER.get().create(halls);
            seen.setPos(Vec3.atBottomCenterOf(at.offset(2, 0, 0)));
            halls.addFreshEntity(seen);
            tick(server, 1);
            assertTrue(seen.isRemoved());
        }
        long blinded = logged(start, "Sam got effect blindness for 20 ticks");
        // Out of 40 stalkers seen, about 10 are expected at one in four. Between 1 and 39 rules
        // out both never and always, and each blindness must come with a cave sound.
        assertTrue(blinded > 0 && blinded < 40, "one time in four: " + blinded);
        assertEquals(blinded, logged(start, "sound minecraft:ambient.cave"));
        // With y -509 solid all over the 3x3 chunks the search gives up and no stalker comes.
        for (int x = -16; x < 32; x++) for (int z = -16; z < 32; z++) halls.setBlock(new BlockPos(x, -509, z), Blocks.BEDROCK.defaultBlockState(), 2);
        halls.setGameTime(12 * 600 + 68);
        // The 10 second limit fails the test if the stalker's spot search does not end on a fully
        // solid floor.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> tick(server, 1));
        assertEquals(0, all(ModLevels.BEDROCK_HALLS, HallwayStalker.class).size());
    }

    @Test
    void aRumourSpawnsNearbyHuntsAndTakesItsPlayer() {
        ServerPlayer player = join(server, "Ray", ModLevels.JUNGLE_ROOMS, roomSpot());
        int start = HostLog.lines().size();
        // Rumours spawn at game time 600, and the spawn sound must be logged.
        Rumour rumour = spawnAt(ModLevels.JUNGLE_ROOMS, 600, Rumour.class);
        assertTrue(logged(start, "sound beneath_the_bedrock:rumour_spawn") > 0);
        double d = flatDistance(rumour, player);
        // A spawn 16 to 31 blocks away measures 15 to 33 once half-block positions are counted.
        assertTrue(d >= 15 && d < 33, "16 to 31 blocks away: " + d);
        assertFreeRoomSpot(server.getLevel(ModLevels.JUNGLE_ROOMS), rumour);
        Goal firstMelee = meleeGoals(rumour).get(0);
        double lockedInStep = 0;
        for (int i = 0; i < 1000 && !rumour.isRemoved(); i++) {
            // Once the rumour's melee goals differ from the original one, it counts as locked in.
            // From then on the largest step per tick must be 0.6 blocks.
            boolean lockedIn = !meleeGoals(rumour).equals(List.of(firstMelee));
            Vec3 before = rumour.position();
            tick(server, 1);
            if (lockedIn) {
                assertFalse(rumour.goalSelector.getAvailableGoals().contains(firstMelee), "the first melee goal is swapped out");
                lockedInStep = Math.max(lockedInStep, rumour.position().distanceTo(before));
            }
        }
        assertEquals(0.6, lockedInStep, 1e-9, "double speed once locked in");
        assertTrue(rumour.isRemoved());
        assertFalse(server.getPlayerList().getPlayers().contains(player), "disconnected");
        // Either the player died, or the player was sent to purgatory's (7.5, 2, 7.5) and rumours
        // were allowed to spawn again.
        assertTrue(player.isDeadOrDying() || player.level() == server.getLevel(ModLevels.PURGATORY) && player.position().equals(new Vec3(7.5, 2, 7.5)) && BTBDimData.get(server).canRumourSpawn);
    }

    @Test
    void anUnspentRumourLeavesAfter1200TicksAndWithoutItsPlayerAtOnce() {
        ServerPlayer player = join(server, "Lee", ModLevels.LEGACY, new Vec3(0.5, 100, 0.5));
        Rumour far = new Rumour(player), near = new Rumour(player);
        // 600 blocks out, far from the player, so it never reaches its target before the 1200 tick
        // limit.
        far.setPos(600.5, 100, 0.5);
        server.getLevel(ModLevels.LEGACY).addFreshEntity(far);
        int start = HostLog.lines().size();
        tick(server, 1200);
        assertFalse(far.isRemoved());
        tick(server, 1);
        // The rumour is still there after 1200 ticks and gone on tick 1201, with one cave sound.
        assertTrue(far.isRemoved());
        assertEquals(1, logged(start, "sound minecraft:ambient.cave"));
        server.getLevel(ModLevels.LEGACY).addFreshEntity(near);
        player.connection.disconnect(Component.literal("Gone"));
        tick(server, 1);
        // Once its player disconnects, a rumour leaves on the very next tick.
        assertTrue(near.isRemoved());
    }

    @Test
    void theOverworldRumourWaitsForTheHauntingBreaksDoorsAndSendsToTheJungleRooms() {
        ServerPlayer player = join(server, "Ola", Level.OVERWORLD, TestHost.courtyardWestOfARoom(-60));
        int start = HostLog.lines().size();
        // A tick that reaches 3456 spawns nothing until the overworld is marked as spawnable.
        server.overworld().setGameTime(3455);
        tick(server, 1);
        assertEquals(0, logged(start, "rumour_spawn"));
        Rumour.markAsOverworldSpawnable(server);
        OverworldRumour rumour = spawnAt(Level.OVERWORLD, 3456, OverworldRumour.class);
        double d = flatDistance(rumour, player);
        // The overworld rumour spawns 64 to 127 blocks away.
        assertTrue(d >= 63 && d < 129, "64 to 127 blocks away: " + d);
        var goals = rumour.goalSelector.getAvailableGoals();
        // The overworld rumour breaks doors instead of opening them.
        assertTrue(goals.stream().anyMatch(g -> g instanceof Rumour.RumourBreakDoorGoal) && goals.stream().noneMatch(g -> g instanceof Rumour.RumourOpenDoorGoal));
        rumour.setPos(player.getX() + 2, player.getY(), player.getZ());
        for (int i = 0; i < 100 && !rumour.isRemoved(); i++) tick(server, 1);
        assertTrue(rumour.isRemoved());
        assertTrue(server.getPlayerList().getPlayers().contains(player), "not disconnected");
        // Half the touches kill; another player at the same spot meets a rumour until one is sent.
        for (int n = 0; n < 40 && player.isDeadOrDying(); n++) {
            // Each retry joins a new player at the dead one's position, up to 40 times, until a
            // touch sends the player on instead of killing them.
            player = join(server, "Ola" + n, Level.OVERWORLD, player.position());
            rumour = new OverworldRumour(player);
            rumour.setPos(player.getX() + 2, player.getY(), player.getZ());
            server.overworld().addFreshEntity(rumour);
            for (int i = 0; i < 100 && !rumour.isRemoved(); i++) tick(server, 1);
        }
        assertEquals(server.getLevel(ModLevels.JUNGLE_ROOMS), player.level());
        // y = 12 is the third storey's standing level, 2 + 5 × 2.
        assertEquals(12, player.getY());
        assertFreeRoomSpot(server.getLevel(ModLevels.JUNGLE_ROOMS), player);
    }

    @Test
    void theChunkMinerStrollsInItsChunkAndClearsItAfter3000Ticks() {
        ServerLevel overworld = server.overworld();
        join(server, "Max", Level.OVERWORLD, new Vec3(8.5, -60, 8.5));
        ChunkMiner miner = spawnAt(Level.OVERWORLD, 6969, ChunkMiner.class);
        ChunkPos cp = miner.chunkPosition();
        // A Chebyshev distance of 7 chunks puts the miner on the edge of the 15x15 chunk square
        // centred on chunk (0, 0).
        assertTrue(Math.max(Math.abs(cp.x), Math.abs(cp.z)) == 7, "on the edge of the 15x15: " + cp);
        assertEquals(-60, miner.getY());
        int start = HostLog.lines().size();
        for (int i = 0; i < 3000; i++) {
            tick(server, 1);
            // The miner must stay in its chunk on every one of the 3000 ticks. It is removed on
            // tick 3001, leaving the whole column from -64 to 319 air.
            assertEquals(cp, miner.chunkPosition());
        }
        assertFalse(miner.isRemoved());
        tick(server, 1);
        assertTrue(miner.isRemoved());
        for (int y = -64; y < 320; y++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++)
            assertTrue(overworld.getBlockState(cp.getBlockAt(x, y, z)).isAir());
        assertEquals(1, logged(start, "sound minecraft:ambient.cave in minecraft:overworld"));
        // The single cave sound plays at volume 1000.
        assertEquals(1, logged(start, "volume 1000.0"));
    }

    @Test
    void theMinerCountdownIsSavedAMissingOneFiresAtOnceAndBelowTheWorldItGoes() {
        ServerLevel overworld = server.overworld();
        CompoundTag tag = new ChunkMiner(overworld, new ChunkPos(3, 3)).saveWithoutId(new CompoundTag());
        // A countdown of 2 keeps the miner through the next two ticks; it clears chunk (3, 3),
        // blocks 48 to 63, on the third tick.
        tag.putInt("chunkDeleteCountdown", 2);
        ChunkMiner saved = ModEntities.CHUNK_MINER.get().create(overworld), untagged = ModEntities.CHUNK_MINER.get().create(overworld);
        saved.load(tag);
        untagged.setPos(100, -60, 100);
        // Loading an empty tag leaves no countdown, so the miner clears its chunk (6, 6) on the
        // first tick.
        untagged.load(new CompoundTag());
        ChunkMiner below = new ChunkMiner(overworld, new ChunkPos(-3, -3));
        below.setPos(below.getX(), -70, below.getZ());
        for (Entity e : List.of(saved, untagged, below)) overworld.addFreshEntity(e);
        tick(server, 1);
        assertTrue(untagged.isRemoved() && overworld.getBlockState(new BlockPos(100, -61, 100)).isAir());
        assertTrue(below.isRemoved());
        // The miner at y = -70 is removed without clearing its chunk (-3, -3), which spans blocks
        // -48 to -33.
        assertFalse(overworld.getBlockState(new BlockPos(-40, -61, -40)).isAir());
        tick(server, 1);
        assertFalse(saved.isRemoved());
        tick(server, 1);
        assertTrue(saved.isRemoved() && overworld.getBlockState(new BlockPos(55, -61, 55)).isAir());
    }

    @Test
    void purgatorySendsHubertWhoKillsOnTouchAndLeavesWithHarmlessLightning() {
        ServerLevel purgatory = server.getLevel(ModLevels.PURGATORY);
        ServerPlayer player = join(server, "Hal", ModLevels.PURGATORY, new Vec3(7.5, 2, 7.5));
        tick(server, 1);
        // Joining purgatory sets the punishment to 6000. Zeroing it makes the next tick send
        // Hubert, set the punishment back to 6000 and set the player's counter to 1200.
        assertEquals(6000, player.getPersistentData().getInt("purgatoryPunishment"));
        player.getPersistentData().putInt("purgatoryPunishment", 0);
        tick(server, 1);
        Hubert hubert = all(ModLevels.PURGATORY, Hubert.class).get(0);
        assertEquals(6000, player.getPersistentData().getInt("purgatoryPunishment"));
        assertEquals(1200, player.getPersistentData().getInt("hubertus"));
        assertEquals(2, hubert.getY());
        ChunkPos cp = hubert.chunkPosition();
        assertTrue(Math.abs(cp.x) == 2 && Math.abs(cp.z) == 2, "two chunks away diagonally: " + cp);
        // Hubert stands at local x and z of 4 or 12 in a chunk two chunks away on both axes.
        assertTrue(List.of(4.0, 12.0).contains(hubert.getX() - cp.getMinBlockX()) && List.of(4.0, 12.0).contains(hubert.getZ() - cp.getMinBlockZ()));

        // A copy made through save and load must leave on the same tick as the original, so its
        // timer is carried in the saved tag.
        Hubert copy = ModEntities.HUBERT.get().create(purgatory);
        copy.load(hubert.saveWithoutId(new CompoundTag()));
        purgatory.addFreshEntity(copy);
        hubert.setPos(player.position());
        tick(server, 1);
        assertTrue(player.isDeadOrDying());
        tick(server, 1199);
        assertFalse(hubert.isRemoved() || copy.isRemoved());
        tick(server, 1);
        // Both Huberts leave 1201 ticks after the tick that sent them, counting from that tick,
        // and each leaves a visual-only lightning bolt.
        assertTrue(hubert.isRemoved() && copy.isRemoved());
        List<LightningBolt> bolts = all(ModLevels.PURGATORY, LightningBolt.class);
        assertEquals(2, bolts.size());
        assertTrue(bolts.stream().allMatch(LightningBolt::isVisualOnly));
    }
}
