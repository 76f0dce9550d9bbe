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
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;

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

    /** A spot in row z = 3 of the jungle rooms, in a courtyard chunk at negative x whose east neighbour is a room. */
    static Vec3 courtyardWestOfARoom(double y) {
        int cx = -1;
        while (!JungleRoomsSource.isCourtyard(cx, 3) || JungleRoomsSource.isCourtyard(cx + 1, 3)) cx--;
        return new Vec3(cx * 16 + 3.5, y, 52.5);
    }

    /** How many host lines since the given count contain the text. */
    static long logged(int since, String text) {
        return HostLog.lines().stream().skip(since).filter(l -> l.contains(text)).count();
    }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
