// Stand-in for Minecraft's client: a local player in a client level that follows the integrated server.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.HostLog;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    private ServerPlayer serverPlayer;
    private final Map<UUID, Entity> mirrors = new HashMap<>();
    private Object music = "";

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    /** The server player this client plays as. */
    public void setServerPlayer(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /** The host's own music pick. */
    public Music getSituationalMusic() {
        // Always the game music here, unlike Minecraft, which picks it by screen, dimension and
        // biome.
        return new Music(SoundEvents.MUSIC_GAME, 12000, 24000, false);
    }

    /** One client tick: follow the server, tick the client entities, pick the music. */
    public void runTick(boolean renderLevel) {
        follow();
        if (level != null) for (Entity entity : level.getAllEntities()) if (!entity.isRemoved()) entity.tick();
        Music picked = getSituationalMusic();
        Object id = picked == null ? null : picked.event().value().getLocation();
        if (!java.util.Objects.equals(id, music)) HostLog.print("music " + id);
        music = id;
    }

    /**
     * Copies the integrated server's level and entities straight into the client level each tick,
     * where Minecraft receives them over the network connection.
     */
    private void follow() {
        if (serverPlayer == null) return;
        if (level == null || level.mirrored() != serverPlayer.level()) {
            level = new ClientLevel(serverPlayer.serverLevel());
            player = new LocalPlayer(level, serverPlayer.getGameProfile());
            level.addEntity(player);
            mirrors.clear();
        }
        player.setPos(serverPlayer.position());
        Map<UUID, Entity> seen = new HashMap<>();
        for (Entity entity : level.mirrored().getAllEntities()) {
            if (entity == serverPlayer || entity.isRemoved()) continue;
            Entity copy = mirrors.get(entity.getUUID());
            if (copy == null) copy = entity.getType().create(level);
            if (copy == null) continue;
            copy.setPos(entity.position());
            level.addEntity(copy);
            seen.put(entity.getUUID(), copy);
        }
        mirrors.values().stream().filter(e -> !seen.containsValue(e)).forEach(level::removeEntity);
        mirrors.clear();
        mirrors.putAll(seen);
    }
}
