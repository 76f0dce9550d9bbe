/*
 * Loads the mod for the client, then checks that every expected id is present in the block, block
 * entity, entity, sound, chunk generator, structure type and structure piece registries. It also
 * checks that exactly one config is registered and that it is COMMON, and that the two music
 * constants point at their sound events. Finally it creates one entity of each mod type on a fresh
 * server.
 */
package nl.valnolix.beneaththebedrock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir Path world;

    /**
     * Checks each path under the mod's namespace. The failure message names both the path and the
     * registry it was expected in.
     */
    private static void assertHas(Registry<?> registry, String... paths) {
        for (String path : paths) assertTrue(registry.containsKey(BeneathTheBedrock.resource(path)), path + " in " + registry.key().location());
    }

    @Test
    void loadingFillsTheRegistriesConfigAndMusic() {
        ModLoader.LoadedMods mods = ModLoader.load(Dist.CLIENT);
        assertHas(BuiltInRegistries.BLOCK, "randomized_rift", "jungle_planks", "glass");
        assertHas(BuiltInRegistries.BLOCK_ENTITY_TYPE, "randomized_rift");
        assertHas(BuiltInRegistries.ENTITY_TYPE, "chunk_miner", "hallway_stalker", "rumour", "overworld_rumour", "hubert");
        assertHas(BuiltInRegistries.SOUND_EVENT, "rumour_spawn", "hubert");
        // Six generator ids, including "hassled", which only needs to be registered.
        assertHas(BuiltInRegistries.CHUNK_GENERATOR, "subgrid", "bedrock_halls", "hassled", "legacy", "jungle_rooms", "purgatory");
        assertHas(BuiltInRegistries.STRUCTURE_TYPE, "expanse_rift");
        // The piece id is one lowercase word with no separator.
        assertHas(BuiltInRegistries.STRUCTURE_PIECE, "expanseriftpiece");

        List<ModConfig> configs = mods.containers().get(BeneathTheBedrock.MODID).getConfigs();
        // Mapping the configs to their types and comparing the whole list rules out both extra
        // configs and a missing one.
        assertEquals(List.of(ModConfig.Type.COMMON), configs.stream().map(ModConfig::type).toList());

        // Silence is the vanilla "intentionally_empty" sound event, while Hubert's music is the
        // mod's own "hubert" event.
        assertEquals(ResourceLocation.withDefaultNamespace("intentionally_empty"), BeneathTheBedrock.SILENCE_MUSIC.event().value().getLocation());
        assertEquals(BeneathTheBedrock.resource("hubert"), BeneathTheBedrock.HUBERT_MUSIC.event().value().getLocation());

        // Every mod entity type can be made: a living type without attributes would throw here.
        MinecraftServer server = new MinecraftServer(world, 1L);
        for (String path : List.of("chunk_miner", "hallway_stalker", "rumour", "overworld_rumour", "hubert")) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(BeneathTheBedrock.resource(path));
            Entity entity = type.create(server.getLevel(Level.OVERWORLD));
            assertNotNull(entity, path);
        }
    }
}
