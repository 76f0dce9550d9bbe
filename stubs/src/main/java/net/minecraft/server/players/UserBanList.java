// Stand-in for Minecraft's ban list.
package net.minecraft.server.players;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.neoforged.fml.loading.HostLog;

public class UserBanList {
    private final Set<UUID> banned = new HashSet<>();

    public boolean isBanned(GameProfile profile) { return banned.contains(profile.getId()); }

    /**
     * Kept in memory only, with no expiry or file, unlike Minecraft's.
     */
    public void add(UserBanListEntry entry) {
        if (banned.add(entry.profile().getId())) HostLog.print(entry.profile().getName() + " was banned");
    }
}
