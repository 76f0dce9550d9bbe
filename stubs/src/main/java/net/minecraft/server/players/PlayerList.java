// Stand-in for Minecraft's player list: joins, bans, leaves.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.HostLog;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final UserBanList bans = new UserBanList();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }
    public UserBanList getBans() { return bans; }

    /** Lets a player join in the given level at the given place; a banned profile is refused with null. */
    public ServerPlayer placeNewPlayer(GameProfile profile, ServerLevel level, Vec3 pos) {
        if (bans.isBanned(profile)) {
            HostLog.print(profile.getName() + " was refused: banned");
            return null;
        }
        ServerPlayer player = new ServerPlayer(server, level, profile);
        player.setPos(pos);
        players.add(player);
        level.addEntity(player);
        HostLog.print(profile.getName() + " joined the game in " + level.dimension().location() + " at " + pos);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        // No logged-out event is posted and no player data is saved, whereas Minecraft with
        // NeoForge does both on removal.
        if (players.remove(player)) {
            player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
            player.level().removeEntity(player);
            HostLog.print(player.getGameProfile().getName() + " left the game");
        }
    }
}
