// Stand-in for Minecraft's server level: generates chunks through its generator and ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    public static final ResourceKey<Level> OVERWORLD = Level.OVERWORLD;

    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final StructureManager structureManager = new StructureManager();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator) {
        super(dimension, type, false);
        this.server = server;
        this.generator = generator;
        this.randomState = new RandomState(server.getSeed());
        this.dataStorage = new DimensionDataStorage(server.getWorldPath().resolve("data"), server.registryAccess());
    }

    public MinecraftServer getServer() { return server; }
    public ChunkGenerator getGenerator() { return generator; }
    public RandomState getRandomState() { return randomState; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public long getSeed() { return server.getSeed(); }

    @Override
    protected void generate(LevelChunk chunk) {
        // Generation here is only noise filling and then decoration, done at once in this level.
        // Minecraft also runs structure, biome, surface, carving and light steps over a region of
        // neighbouring chunks.
        generator.fillFromNoise(Blender.empty(), randomState, structureManager, chunk).join();
        generator.applyBiomeDecoration(this, chunk, structureManager);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).filter(filter).toList();
    }

    /** One game tick: the clock, then each entity's tick with its events, then the blocks inside its box. */
    public void tick() {
        // Unlike Minecraft's level tick, there is no weather, block, fluid or random ticking and
        // no chunk loading; only the clock and the entities advance.
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved() || entity.level() != this) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            touchBlocks(entity);
        }
        entities.removeIf(Entity::isRemoved);
    }

    private void touchBlocks(Entity entity) {
        AABB box = entity.getBoundingBox();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX - 1e-7); x++)
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY - 1e-7); y++)
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ - 1e-7); z++) {
                    if (entity.isRemoved() || entity.level() != this) return;
                    BlockPos at = pos.set(x, y, z).immutable();
                    getBlockState(at).entityInside(this, at, entity);
                }
    }
}
