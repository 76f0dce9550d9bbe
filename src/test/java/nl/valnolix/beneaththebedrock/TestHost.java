package nl.valnolix.beneaththebedrock;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.HostLog;
import net.neoforged.fml.loading.ModLoader;

/** Starts the stand-in host as the launcher does: the mod loaded for a side, a server on a world folder, players joining. */
final class TestHost {
    static MinecraftServer server(Path world) {
        ModLoader.load(Dist.CLIENT);
        return new MinecraftServer(world, 1234L);
    }

    static ServerPlayer join(MinecraftServer server, String name, ResourceKey<Level> dimension, Vec3 pos) {
        ServerLevel level = server.getLevel(dimension);
        return server.getPlayerList().placeNewPlayer(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), level, pos);
    }

    /** How many host lines since the given count contain the text. */
    static long logged(int since, String text) {
        return HostLog.lines().stream().skip(since).filter(l -> l.contains(text)).count();
    }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
