// Stand-in host's launcher: loads the mod on the client side, starts an integrated server, lets one player join and ticks; or runs data generation.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class Launcher {
    private static final String USAGE = "usage: client NAME TICKS [--world DIR] [--seed N] [--dimension ID] [--pos X Y Z] | datagen OUTPUT_DIR";

    public static void main(String[] args) throws Exception {
        if (args.length >= 2 && args[0].equals("datagen")) {
            datagen(Path.of(args[1]));
        } else if (args.length >= 3 && args[0].equals("client")) {
            client(args);
        } else {
            System.err.println(USAGE);
            System.exit(2);
        }
        System.exit(0);
    }

    /** Posts GatherDataEvent with the stand-in's vanilla entries and the class path's biomes, then runs the providers. */
    public static void datagen(Path output) throws Exception {
        ModLoader.LoadedMods mods = ModLoader.load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(output);
        mods.modBus().post(new GatherDataEvent(generator, CompletableFuture.completedFuture(RegistryAccess.load(false)), true));
        generator.run();
        HostLog.print("data written to " + output);
    }

    private static void client(String[] args) throws InterruptedException {
        String name = args[1];
        int ticks = Integer.parseInt(args[2]);
        Path world = Path.of("run/world");
        long seed = 0;
        ResourceLocation dimension = ResourceLocation.withDefaultNamespace("overworld");
        Vec3 pos = null;
        for (int i = 3; i < args.length; i++) {
            switch (args[i]) {
                case "--world" -> world = Path.of(args[++i]);
                case "--seed" -> seed = Long.parseLong(args[++i]);
                case "--dimension" -> dimension = ResourceLocation.parse(args[++i]);
                case "--pos" -> pos = new Vec3(Double.parseDouble(args[++i]), Double.parseDouble(args[++i]), Double.parseDouble(args[++i]));
                default -> throw new IllegalArgumentException(USAGE);
            }
        }
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = new Minecraft();
        MinecraftServer server = new MinecraftServer(world, seed);
        HostLog.print("server started in " + world.toAbsolutePath() + " with levels " + server.getAllLevels().stream().map(l -> l.dimension().location().toString()).toList());
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
        if (level == null) throw new IllegalArgumentException("No level " + dimension);
        // Without --pos the player is put on the surface at column 0,0 of the chosen level, not at
        // the level's spawn point where vanilla places a new player.
        if (pos == null) pos = new Vec3(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        ServerPlayer player = server.getPlayerList().placeNewPlayer(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name), level, pos);
        minecraft.setServerPlayer(player);
        try {
            for (int i = 0; i < ticks; i++) {
                long start = System.nanoTime();
                server.tick();
                minecraft.runTick(true);
                Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
            }
        } catch (IllegalStateException crash) {
            HostLog.print("client crashed: " + crash.getMessage());
        }
        server.stop();
        HostLog.print("server stopped after tick " + server.overworld().getGameTime());
    }
}
