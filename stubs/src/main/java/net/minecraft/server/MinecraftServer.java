// Stand-in for Minecraft's server: its levels read from the data on the class path, its players, ticks and saved data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;

public class MinecraftServer {
    private final Path worldPath;
    private final long seed;
    private final RegistryAccess registries = RegistryAccess.load(true);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(Path worldPath, long seed) { this(worldPath, seed, key -> true); }

    /** Only the data dimensions the filter accepts get a level. */
    public MinecraftServer(Path worldPath, long seed, Predicate<ResourceKey<Level>> dimensions) {
        this.worldPath = worldPath;
        this.seed = seed;
        // The overworld here is always a flat plains level built before the data dimensions, and
        // the filter is never asked about it.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, BuiltinDimensionTypes.OVERWORLD_TYPE,
                new FlatLevelSource(registries.registryOrThrow(Registries.BIOME).getOrThrow(Biomes.PLAINS))));
        RegistryOps<?> ops = new RegistryOps<>(registries);
        RegistryAccess.readData("dimension", (id, json) -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            if (!dimensions.test(key)) return;
            LevelStem stem = LevelStem.fromJson(json, ops);
            levels.put(key, new ServerLevel(this, key, stem.type().value(), stem.generator()));
        });
    }

    public Path getWorldPath() { return worldPath; }
    public long getSeed() { return seed; }
    public RegistryAccess registryAccess() { return registries; }
    public PlayerList getPlayerList() { return playerList; }
    public int getPlayerCount() { return playerList.getPlayers().size(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }

    public void tick() { for (ServerLevel level : levels.values()) level.tick(); }

    /** Writes the saved data to the world folder. */
    public void stop() { overworld().getDataStorage().save(); }
}
