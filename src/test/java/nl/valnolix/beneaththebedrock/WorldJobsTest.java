/*
 * Drives a running server through player and mob events: falling out of a level's bottom into the
 * next, stepping on rift blocks between levels, a rift whose target level is absent, join
 * greetings, the ban-everyone routine and a saved flag surviving a restart. Each test starts its
 * own server on an empty temporary world, places players with TestHost.join and advances the game
 * one tick at a time so each step's effect can be checked at once. Chat and disconnect messages
 * are checked by counting host log lines written after a recorded starting count.
 */
package nl.valnolix.beneaththebedrock;

import static nl.valnolix.beneaththebedrock.TestHost.join;
import static nl.valnolix.beneaththebedrock.TestHost.logged;
import static nl.valnolix.beneaththebedrock.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.HostLog;
import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.entity.Rumour;
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.init.ModBlocks;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.storage.BTBDimData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldJobsTest {
    @TempDir Path world;
    MinecraftServer server;

    @BeforeEach
    void start() { server = TestHost.server(world); }

    /**
     * Puts a rift block at the entity's feet; flag 2 sends the change to clients without neighbour
     * updates, and the following tick acts on it.
     */
    private void rift(Entity entity) { entity.level().setBlock(entity.blockPosition(), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState(), 2); }

    @Test
    void playersAndMobsFallThroughToTheSubgridThenTheBedrockHalls() {
        ServerPlayer player = join(server, "Dev", Level.OVERWORLD, new Vec3(0.5, -130, 0.5));
        // Downward speed is set so the test can check it is kept across the level change.
        player.setDeltaMovement(new Vec3(0, -2, 0));
        Hubert mob = new Hubert(player);
        mob.setPos(40, -130, 40);
        server.overworld().addFreshEntity(mob);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.SUBGRID), player.level());
        assertSame(server.getLevel(ModLevels.SUBGRID), mob.level());
        // The move keeps x, y and z, leaves velocity unchanged and sets fall distance to -1000.
        assertEquals(new Vec3(0.5, -130, 0.5), player.position());
        assertEquals(new Vec3(0, -2, 0), player.getDeltaMovement());
        assertEquals(-1000f, player.fallDistance);
        // y -300 is still inside the subgrid's range, which starts at -320, so the player stays.
        player.setPos(0.5, -300, 0.5);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.SUBGRID), player.level());
        // One block below the subgrid's minimum build height sends the player on to the bedrock
        // halls.
        player.setPos(0.5, -321, 0.5);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.BEDROCK_HALLS), player.level());
    }

    @Test
    void riftsLeadFromTheHallsToLegacyToTheJungleRoomsToTheOverworld() {
        ServerPlayer player = join(server, "Dev", ModLevels.BEDROCK_HALLS, new Vec3(100.5, -505, 100.5));
        rift(player);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.LEGACY), player.level());
        // Legacy keeps x and z and places the player at y 128, the top of its 0 to 128 range.
        assertEquals(new Vec3(100.5, 128, 100.5), player.position());

        player.setPos(100.5, 120, 100.5);
        rift(player);
        tick(server, 1);
        ServerLevel rooms = server.getLevel(ModLevels.JUNGLE_ROOMS);
        assertSame(rooms, player.level());
        // The jungle rooms place the player on a walkable layer, y 2 or 7, with z at 100, x at or
        // east of the start, yaw a multiple of 90 and no velocity, in a non-suffocating block
        // outside any courtyard.
        assertTrue(player.getY() == 2 || player.getY() == 7);
        assertEquals(100, player.getZ());
        assertTrue(player.getX() >= 100.5 && player.getYRot() % 90 == 0 && player.getDeltaMovement().equals(Vec3.ZERO));
        assertFalse(rooms.getBlockState(player.blockPosition()).isSuffocating(rooms, player.blockPosition()));
        assertFalse(JungleRoomsSource.isCourtyard(player.chunkPosition().x, player.chunkPosition().z));
        // A second player steps onto a rift inside a courtyard whose east neighbour is a room, and
        // must land outside the courtyard.
        ServerPlayer west = join(server, "West", ModLevels.LEGACY, TestHost.courtyardWestOfARoom(120));
        rift(west);
        tick(server, 1);
        assertSame(rooms, west.level());
        assertFalse(JungleRoomsSource.isCourtyard(west.chunkPosition().x, west.chunkPosition().z), "past the courtyard at negative x: " + west.position());

        rift(player);
        tick(server, 1);
        assertSame(server.overworld(), player.level());
        // From the jungle rooms the rift leads to the overworld at y 512.
        assertEquals(512, player.getY());

        // Moves the player straight into the subgrid without a rift, then checks that a rift there
        // leaves them in the subgrid.
        player.changeDimension(new net.minecraft.world.level.portal.DimensionTransition(server.getLevel(ModLevels.SUBGRID), new Vec3(0.5, -100, 0.5), Vec3.ZERO, 0, 0, e -> {}));
        rift(player);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.SUBGRID), player.level());
    }

    @Test
    void aMissingTargetLevelKillsThePlayerAndOtherEntitiesAreUntouched() {
        // This server is built without the legacy level, so the halls' rift has no target.
        server = new MinecraftServer(world.resolve("nolegacy"), 1L, key -> key != ModLevels.LEGACY);
        ServerPlayer player = join(server, "Dev", ModLevels.BEDROCK_HALLS, new Vec3(100.5, -505, 100.5));
        rift(player);
        tick(server, 1);
        // The player dies instead of being moved.
        assertTrue(player.isDeadOrDying());
        Hubert hubert = new Hubert(player);
        hubert.setPos(200.5, -505, 200.5);
        // The rift goes under the mob before it is added; after a tick the mob is still in the
        // halls.
        rift(hubert);
        player.level().addFreshEntity(hubert);
        tick(server, 1);
        assertSame(server.getLevel(ModLevels.BEDROCK_HALLS), hubert.level());
    }

    @Test
    void greetingsForTheFirstSecondAndThirdJoiner() throws InterruptedException {
        // Log size before joining, so the counts below include only lines from this test.
        int start = HostLog.lines().size();
        join(server, "Gus", Level.OVERWORLD, new Vec3(0, -60, 0));
        // No greeting is sent at join time; it arrives later.
        assertEquals(0, logged(start, "chat to Gus"));
        // Waits in real time, not ticks, for the delayed messages to Gus.
        Thread.sleep(1800);
        assertEquals(1, logged(start, "chat to Gus: <Andrew> They're back"));
        assertEquals(1, logged(start, "chat to Gus: [YELLOW] Andrew left the game"));
        join(server, "Bob", Level.OVERWORLD, new Vec3(0, -60, 0));
        // A second joiner sets off three lines from Tessmark to each of the two players.
        assertEquals(3, logged(start, "chat to Gus: <Tessmark>"));
        assertEquals(3, logged(start, "chat to Bob: <Tessmark>"));
        join(server, "Cid", Level.OVERWORLD, new Vec3(0, -60, 0));
        // Counts run from the same start, so Gus staying at three means the third joiner sent him
        // nothing new, while Cid gets three of his own.
        assertEquals(3, logged(start, "chat to Gus: <Tessmark>"));
        assertEquals(3, logged(start, "chat to Cid: <Tessmark>"));
    }

    @Test
    void banEveryoneBansAndKicksTheOthersOnly() {
        ServerPlayer ann = join(server, "Ann", Level.OVERWORLD, new Vec3(0, -60, 0));
        join(server, "Bob", Level.OVERWORLD, new Vec3(0, -60, 0));
        ServerPlayer cid = join(server, "Cid", Level.OVERWORLD, new Vec3(0, -60, 0));
        // Cid is banned beforehand, so the routine must skip him.
        server.getPlayerList().getBans().add(new net.minecraft.server.players.UserBanListEntry(cid.getGameProfile()));
        int start = HostLog.lines().size();
        BeneathTheBedrock.banEveryone(server);
        // Only Ann and Bob are disconnected with the message, and Cid stays the only player.
        assertEquals(2, logged(start, "was disconnected: Never return."));
        assertEquals(0, logged(start, "Cid was disconnected"));
        assertEquals(java.util.List.of(cid), server.getPlayerList().getPlayers());
        // Ann's profile is now banned, so a rejoin returns null.
        assertNull(server.getPlayerList().placeNewPlayer(ann.getGameProfile(), server.overworld(), Vec3.ZERO));
    }

    @Test
    void theHauntedFlagSurvivesARestart() {
        assertFalse(BTBDimData.get(server).canRumourSpawn);
        Rumour.markAsOverworldSpawnable(server);
        // The server is stopped before a second one opens the same world folder, which must then
        // read the flag back.
        server.stop();
        assertTrue(BTBDimData.get(new MinecraftServer(world, 1234L)).canRumourSpawn);
    }
}
