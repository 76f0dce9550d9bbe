/*
 * Client-side tests, each against a fresh server in a temporary world folder and a new Minecraft
 * client. play joins a player on the server, makes that player the client's player and runs one
 * client tick, so client state exists before the asserts. The tests cover the entry points, config
 * screen, sky, renderers, the debug-screen text of each generator, music chosen from the
 * "hubertus" counter, and the delayed crash after touching Hubert.
 */
package nl.valnolix.beneaththebedrock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import nl.valnolix.beneaththebedrock.block.RandomizedRiftBlockEntity;
import nl.valnolix.beneaththebedrock.dim.fx.PurgatoryDimFX;
import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.entity.HubertRenderer;
import nl.valnolix.beneaththebedrock.entity.RumourRenderer;
import nl.valnolix.beneaththebedrock.init.ModBlockEntities;
import nl.valnolix.beneaththebedrock.init.ModBlocks;
import nl.valnolix.beneaththebedrock.init.ModEntities;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.proxy.ClientProxy;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * JUnit supplies a new temporary directory for each test, which serves as the world folder.
     */
    @TempDir Path world;
    MinecraftServer server;
    Minecraft minecraft;

    /**
     * Runs before every test, so no test inherits players, entities or game time from another.
     */
    @BeforeEach
    void start() {
        server = TestHost.server(world);
        minecraft = new Minecraft();
    }

    private ServerPlayer play(String name, ResourceKey<Level> dimension, Vec3 pos) {
        ServerPlayer player = TestHost.join(server, name, dimension, pos);
        minecraft.setServerPlayer(player);
        minecraft.runTick(true);
        return player;
    }

    /**
     * Asks the dimension's generator for its debug text at block (0, 0, 0), using the level's own
     * RandomState, and collects it into a fresh list. As the tests below show, the text depends on
     * which players have joined.
     */
    private List<String> debugLines(ResourceKey<Level> dimension) {
        ServerLevel level = server.getLevel(dimension);
        List<String> lines = new ArrayList<>();
        level.getGenerator().addDebugScreenInfo(lines, level.getRandomState(), BlockPos.containing(0, 0, 0));
        return lines;
    }

    @Test
    void clientSideGetsTheClientProxyConfigScreenSkyAndRenderers() {
        assertInstanceOf(ClientProxy.class, BeneathTheBedrock.proxy);
        // Clearing the proxy and building both entry points again, client first, checks that the
        // common constructor keeps the ClientProxy set by the client entry point instead of
        // replacing it.
        BeneathTheBedrock.proxy = null;
        ModContainer container = new ModContainer(BeneathTheBedrock.MODID, BusBuilder.builder().build());
        new BeneathTheBedrockClient(container);
        new BeneathTheBedrock(container.getEventBus(), container);
        assertInstanceOf(ClientProxy.class, BeneathTheBedrock.proxy, "client entry point built first");

        // Passing null as the parent screen is enough here. The screen must list only the common
        // TOML file, matching the single COMMON config.
        var screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        assertEquals(List.of("beneath_the_bedrock-common.toml"), assertInstanceOf(ConfigurationScreen.class, screen).configFiles());

        // The purgatory dimension type names PurgatoryDimFX.LOCATION, so the game's effects lookup
        // must resolve it to that class.
        DimensionSpecialEffects sky = DimensionSpecialEffects.forType(server.getLevel(ModLevels.PURGATORY).dimensionType());
        assertInstanceOf(PurgatoryDimFX.class, sky);
        assertTrue(Float.isNaN(sky.getCloudHeight()) && sky.isFoggyAt(0, 0));
        // Even a white fog colour at full brightness must come back as pure black.
        assertEquals(Vec3.ZERO, sky.getBrightnessDependentFogColor(new Vec3(1, 1, 1), 1f));

        Level level = server.overworld();
        for (var holder : List.of(ModEntities.CHUNK_MINER, ModEntities.HALLWAY_STALKER, ModEntities.RUMOUR, ModEntities.HUBERT)) {
            @SuppressWarnings("unchecked") EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.RENDERERS.get(holder.get());
            ResourceLocation texture = renderer.getTextureLocation(((EntityType<?>) holder.get()).create(level));
            // Vanilla textures are skipped. Only textures in the mod's namespace must exist on the
            // classpath under assets/<namespace>/<path>.
            if (texture.getNamespace().equals(BeneathTheBedrock.MODID))
                assertNotNull(getClass().getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
        }
        assertFalse(((RumourRenderer) EntityRenderers.RENDERERS.get(ModEntities.RUMOUR.get())).getModel().getNose().visible);

        HubertRenderer hubert = (HubertRenderer) EntityRenderers.RENDERERS.get(ModEntities.HUBERT.get());
        PoseStack pose = new PoseStack();
        // Rendered with a null buffer source. Scale 2 on y must reach the model. Afterwards the
        // pose stack is back to depth 1 with its original value, so the renderer pops everything
        // it pushes.
        hubert.render(ModEntities.HUBERT.get().create(level), 0, 0, pose, null, 0);
        assertEquals(2f, hubert.getModel().lastScale[1]);
        assertEquals(1f, pose.last()[1]);
        assertEquals(1, pose.depth());

        @SuppressWarnings("unchecked") var rift = (TheEndPortalRenderer<RandomizedRiftBlockEntity>) EntityRenderers.BLOCK_ENTITY_RENDERERS.get(ModBlockEntities.RANDOMIZED_RIFT.get());
        rift.render(new RandomizedRiftBlockEntity(BlockPos.containing(0, 0, 0), ModBlocks.RANDOMIZED_RIFT.get().defaultBlockState()), 0, pose, null, 0, 0);
        // All six faces drawn, as RandomizedRiftBlockEntity.shouldRenderFace allows.
        assertEquals(6, rift.lastFacesDrawn);
    }

    @Test
    void debugLinesOnTheClient() {
        // Before anyone joins, the legacy line is addressed to no one. After example_player joins,
        // the name is put at the front.
        assertEquals(List.of("Please leave immediately using one of the established rifts."), debugLines(ModLevels.LEGACY));
        play("example_player", Level.OVERWORLD, new Vec3(0.5, -60, 0.5));
        assertEquals(List.of("example_player, please leave immediately using one of the established rifts."), debugLines(ModLevels.LEGACY));
        assertEquals(List.of("subscribe to one last time :)"), debugLines(ModLevels.BEDROCK_HALLS));
        assertEquals(List.of("if you see this you can read"), debugLines(ModLevels.SUBGRID));
        assertEquals(List.of("run."), debugLines(ModLevels.PURGATORY));
        // Empty, because JungleRoomsSource.addDebugScreenInfo adds nothing.
        assertEquals(List.of(), debugLines(ModLevels.JUNGLE_ROOMS));
    }

    @Test
    void debugLinesForAnotherPlayerLeaveOutTheBedrockHallsLine() {
        // Only example_player gets the bedrock halls line; any other name gets none.
        play("Steve", Level.OVERWORLD, new Vec3(0.5, -60, 0.5));
        assertEquals(List.of(), debugLines(ModLevels.BEDROCK_HALLS));
    }

    @Test
    void musicFollowsHubertusAndTheDimension() {
        play("Dev", Level.OVERWORLD, new Vec3(0.5, -60, 0.5));
        assertEquals(ResourceLocation.withDefaultNamespace("music.game"), minecraft.getSituationalMusic().event().value().getLocation());
        // Starting from hubertus = 2, the first two music queries give Hubert's music. After those
        // two queries the counter reads 0 and the third query returns something else.
        minecraft.player.getPersistentData().putInt("hubertus", 2);
        assertEquals(BeneathTheBedrock.HUBERT_MUSIC, minecraft.getSituationalMusic());
        assertEquals(BeneathTheBedrock.HUBERT_MUSIC, minecraft.getSituationalMusic());
        assertEquals(0, minecraft.player.getPersistentData().getInt("hubertus"));
        assertFalse(minecraft.getSituationalMusic() == BeneathTheBedrock.HUBERT_MUSIC);

        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        // Moves the player to y = -100 in the subgrid. After one client tick, the music must be
        // the silent track.
        player.changeDimension(new net.minecraft.world.level.portal.DimensionTransition(server.getLevel(ModLevels.SUBGRID), new Vec3(0, -100, 0), Vec3.ZERO, 0, 0, e -> {}));
        minecraft.runTick(true);
        assertEquals(BeneathTheBedrock.SILENCE_MUSIC, minecraft.getSituationalMusic());
    }

    @Test
    void touchingHubertOnTheClientCrashesTheNextTickAboutASecondLater() throws InterruptedException {
        ServerPlayer player = play("Dev", ModLevels.PURGATORY, new Vec3(7.5, 2, 7.5));
        Hubert hubert = new Hubert(player);
        server.getLevel(ModLevels.PURGATORY).addFreshEntity(hubert);
        minecraft.runTick(true);
        // One client tick with a Hubert present is enough to set the client player's counter above
        // 1000.
        assertTrue(minecraft.player.getPersistentData().getInt("hubertus") > 1000, "the client's Hubert set hubertus");
        hubert.setPos(player.position());
        minecraft.runTick(true);
        // Tag type 99 matches any numeric tag, so this checks that touching Hubert removed the
        // counter altogether.
        assertFalse(minecraft.player.getPersistentData().contains("hubertus", 99));
        minecraft.runTick(true);
        // Waits 1.3 seconds, over a second, so the next client tick is the one that must throw
        // with this message.
        Thread.sleep(1300);
        IllegalStateException crash = assertThrows(IllegalStateException.class, () -> minecraft.runTick(true));
        assertEquals("Avoid ending up in purgatory. Kind regards, Morris", crash.getMessage());
    }
}
