// Stand-in for Minecraft's ban list entry.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

public record UserBanListEntry(GameProfile profile) {
}
