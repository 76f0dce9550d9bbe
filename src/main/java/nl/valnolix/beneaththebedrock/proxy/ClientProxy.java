/*
 * Client-side proxy that replaces the common no-op and text hooks with behaviour that depends on
 * the local player. It adds chunk-generator-specific lines, and it ends the client session when a
 * Hubert entity touches the player.
 */
package nl.valnolix.beneaththebedrock.proxy;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.extension.MinecraftExtension;
import nl.valnolix.beneaththebedrock.generator.BedrockHallsSource;
import nl.valnolix.beneaththebedrock.generator.LegacySource;

@OnlyIn(Dist.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void addWorldGenInfo(List<String> list, ChunkGenerator generator) {
        // The player is null outside a world, and playerName then stays null.
        LocalPlayer player = Minecraft.getInstance().player;
        String playerName = null;
        if (player != null) {
            playerName = player.getName().getString();
        }
        if (generator instanceof BedrockHallsSource) {
            // Calling equalsIgnoreCase on the literal handles a null name, which simply compares
            // as false.
            if ("example_player".equalsIgnoreCase(playerName)) {
                list.add("subscribe to one last time :)");
            }
        } else if (generator instanceof LegacySource) {
            // The message is personalised when a player exists and falls back to the same generic
            // text the common proxy uses.
            if (playerName != null) {
                list.add(playerName + ", please leave immediately using one of the established rifts.");
            } else {
                list.add("Please leave immediately using one of the established rifts.");
            }
        }
    }

    @Override
    public void hubertClientCheck(Hubert hubert) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Only an overlap of the two bounding boxes counts as contact.
        if (player != null && hubert.getBoundingBox().intersects(player.getBoundingBox())) {
            // Clearing the counter stops the music override in MinecraftMixin at once.
            player.getPersistentData().remove("hubertus");
            // A background thread waits about one second and then raises the crash flag, so the
            // next runTick throws. An interrupted sleep is swallowed and the flag is still raised.
            new Thread(() -> {
                try {
                    Thread.sleep(1000L);
                } catch (Throwable t) {}
                ((MinecraftExtension) Minecraft.getInstance()).btb$pleaseCrashUwu();
            }).start();
        }
    }
}
