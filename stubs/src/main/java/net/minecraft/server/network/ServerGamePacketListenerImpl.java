// Stand-in for Minecraft's player connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.HostLog;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private boolean disconnected;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.server = server; this.player = player; }

    public void disconnect(Component reason) {
        if (disconnected) return;
        disconnected = true;
        HostLog.print(player.getGameProfile().getName() + " was disconnected: " + reason.getString());
        // Sends no disconnect packet, unlike Minecraft's, and only removes the player from the
        // list.
        server.getPlayerList().remove(player);
    }
}
