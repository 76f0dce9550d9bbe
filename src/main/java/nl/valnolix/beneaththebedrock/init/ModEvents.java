/*
 * Drives the mod's world behaviour from game events on the server side. Entities that fall far
 * enough below the overworld or the subgrid are moved one dimension deeper, keeping their
 * position, motion and rotation. Player ticks run timers based on the level's game time that spawn
 * rumours, chunk miners, hallway stalkers and Hubert, and a per-player countdown in persistent
 * data drives purgatory. Logins trigger scripted chat lines that depend on the player count.
 */
package nl.valnolix.beneaththebedrock.init;

import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.entity.ChunkMiner;
import nl.valnolix.beneaththebedrock.entity.HallwayStalker;
import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.entity.OverworldRumour;
import nl.valnolix.beneaththebedrock.entity.Rumour;
import nl.valnolix.beneaththebedrock.storage.BTBDimData;

@EventBusSubscriber(modid = "beneath_the_bedrock")
public class ModEvents {
    @SubscribeEvent
    public static void entityTick(EntityTickEvent.Post event) {
        var entity = event.getEntity();
        if (entity.level() instanceof ServerLevel level) {
            MinecraftServer server = level.getServer();
            if (level.dimension() == ServerLevel.OVERWORLD) {
                // Below y -128 the entity moves to the subgrid at the same coordinates, and
                // requireNonNull throws if that level is missing. Setting fallDistance to -1000 on
                // arrival gives the entity a 1000-block head start before fall damage builds up.
                if (entity.getY() < -128d) {
                    entity.changeDimension(new DimensionTransition(
                            Objects.requireNonNull(server.getLevel(ModLevels.SUBGRID)),
                            entity.position(), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(),
                            transitioned -> transitioned.fallDistance = -1000.0f
                    ));
                }
            } else if (level.dimension() == ModLevels.SUBGRID) {
                // The same hand-off repeats from the subgrid to the bedrock halls once an entity
                // drops below y -320.
                if (entity.getY() < -320d) {
                    entity.changeDimension(new DimensionTransition(
                            Objects.requireNonNull(server.getLevel(ModLevels.BEDROCK_HALLS)),
                            entity.position(), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(),
                            transitioned -> transitioned.fallDistance = -1000.0f
                    ));
                }
            }
        }
    }

    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Pre event) {
        var player = event.getEntity();
        // Spectators are skipped, so they neither trigger spawns nor run the purgatory countdown.
        if (player.level() instanceof ServerLevel level && !player.isSpectator()) {
            if (level.dimension() == Level.OVERWORLD) {
                // 20 * 60 * 10 is 12000 ticks, ten minutes at 20 ticks a second; the check passes
                // on the one tick of each cycle whose remainder equals the constant, once for
                // every eligible player.
                if (level.getGameTime() % (20 * 60 * 10) == 0x0D80) {
                    if (BTBDimData.get(level.getServer()).canRumourSpawn) {
                        RandomSource rnd = RandomSource.create();
                        if (rnd.nextBoolean()) {
                            Rumour rumour = new OverworldRumour(player);
                            // The rumour constructor can leave the entity removed, in which case
                            // it is not added. Otherwise it joins the level with a 25% chance,
                            // 12.5% overall after the coin flip, and the sound plays in either
                            // case.
                            if (!rumour.isRemoved()) {
                                if (rnd.nextFloat() < 0.25f) level.addFreshEntity(rumour);
                            }
                            level.playSound(null, rumour.getX(), rumour.getEyeY(), rumour.getZ(), ModSounds.RUMOUR_SPAWN.get(), SoundSource.MASTER, 2.1f, 0.9f + rnd.nextFloat() * 0.2f);
                        }
                    }
                }

                // Once per 12000-tick cycle, at a different remainder from the rumour check, a
                // chunk miner appears with a 25% chance.
                if (level.getGameTime() % (20 * 60 * 10) == 0x1B39) {
                    RandomSource rnd = RandomSource.create();
                    if (rnd.nextFloat() < 0.25f) {
                        ChunkPos pos;
                        // The target lies on the border of a 15 by 15 chunk square around the
                        // player: one axis offset is -7 or 7, and the other is anything from -7 to
                        // 7. Example: for a player in chunk (10, 3), the first branch with nextInt
                        // returning 2 gives chunk (5, 10) or (5, -4).
                        if (rnd.nextBoolean()) {
                            var cp = new ChunkPos(rnd.nextInt(15) - 7, rnd.nextBoolean() ? -7 : 7);
                            pos = new ChunkPos(cp.x + player.chunkPosition().x, cp.z + player.chunkPosition().z);
                        } else {
                            var cp = new ChunkPos(rnd.nextBoolean() ? -7 : 7, rnd.nextInt(15) - 7);
                            pos = new ChunkPos(cp.x + player.chunkPosition().x, cp.z + player.chunkPosition().z);
                        }
                        ChunkMiner miner = new ChunkMiner(level, pos);
                        miner.fallDistance = -1000f;
                        level.addFreshEntity(miner);
                    }
                }
            } else if (level.dimension() == ModLevels.BEDROCK_HALLS) {
                // Every 600 ticks (30 seconds), at remainder 69, a stalker may spawn in a random
                // chunk of the 3 by 3 block of chunks centred on the player.
                if (level.getGameTime() % (20 * 30) == 69) {
                    var playerCP = player.chunkPosition();
                    var entityCP = new ChunkPos(playerCP.x + level.random.nextInt(3) - 1, playerCP.z + level.random.nextInt(3) - 1);
                    // Scans the whole level and filters by chunk, so a stalker is added only when
                    // the chosen chunk holds none.
                    var stalkers = level.getEntitiesOfClass(HallwayStalker.class, AABB.INFINITE, entity -> entity.chunkPosition().equals(entityCP));
                    if (stalkers.isEmpty()) {
                        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                                entityCP.getMinBlockX(), -512, entityCP.getMinBlockZ()
                        );
                        // Starts at the chunk's corner at y -512, then retries up to 256 random
                        // columns at y -509 until a replaceable block is found; else none spawns.
                        int tries = 0;
                        while (!level.getBlockState(pos).canBeReplaced() && tries++ < 256) {
                            pos.set(level.random.nextInt(16) + entityCP.getMinBlockX(),
                                    -509, level.random.nextInt(16) + entityCP.getMinBlockZ());
                        }
                        HallwayStalker stalker = ModEntities.HALLWAY_STALKER.get().create(level);
                        // The loop can give up on a block that still cannot be replaced, so the
                        // check runs again before placing; create can also return null.
                        if (stalker != null && level.getBlockState(pos).canBeReplaced()) {
                            stalker.setPos(Vec3.atBottomCenterOf(pos));
                            BeneathTheBedrock.LOGGER.debug("Stalker spawning attempt");
                            if (!level.addFreshEntity(stalker)) BeneathTheBedrock.LOGGER.warn("Stalker refused to spawn");
                            BeneathTheBedrock.LOGGER.debug("stalker pos: {}", stalker.position());
                        }
                    }
                }
            } else if (level.dimension() == ModLevels.JUNGLE_ROOMS || level.dimension() == ModLevels.INESCAPABLE_JUNGLE_ROOMS) {
                // Both jungle room dimensions roll for a rumour every 600 ticks, at remainder 0,
                // with the same odds and sound as the overworld but without the saved-data flag
                // check.
                if (level.getGameTime() % (20 * 30) == 0) {
                    RandomSource rnd = RandomSource.create();
                    if (rnd.nextBoolean()) {
                        Rumour rumour = new Rumour(player);
                        if (!rumour.isRemoved()) {
                            if (rnd.nextFloat() < 0.25f) level.addFreshEntity(rumour);
                        }
                        level.playSound(null, rumour.getX(), rumour.getEyeY(), rumour.getZ(), ModSounds.RUMOUR_SPAWN.get(), SoundSource.MASTER, 2.1f, 0.9f + rnd.nextFloat() * 0.2f);
                    }
                }
            } else if (level.dimension() == ModLevels.PURGATORY) {
                // The countdown lives in the player's persistent data, so each player has their
                // own and it is kept with the player when saved.
                var nbt = player.getPersistentData();
                // A missing or non-numeric value starts the countdown at 60 * 20 * 5 = 6000 ticks,
                // five minutes.
                if (!nbt.contains("purgatoryPunishment", Tag.TAG_ANY_NUMERIC)) {
                    nbt.putInt("purgatoryPunishment", 60 * 20 * 5);
                } else {
                    int timer = nbt.getInt("purgatoryPunishment");
                    // The comparison uses the value before the decrement: a stored 1 is written
                    // back as 0, and the next tick reads 0, spawns Hubert and resets to 6000, so a
                    // Hubert appears every 6001 ticks while the player stays.
                    if (timer-- <= 0) {
                        level.addFreshEntity(new Hubert(player));
                        nbt.putInt("purgatoryPunishment", 60 * 20 * 5);
                    } else {
                        nbt.putInt("purgatoryPunishment", timer);
                    }
                }
            }
        }
    }

    public static void createEntityAttribs(EntityAttributeCreationEvent event) {
        event.put(ModEntities.CHUNK_MINER.get(), PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20d).add(Attributes.MOVEMENT_SPEED, 0.3d).build()
        );
        // The stalker starts from the living-entity base set rather than the mob set, and its
        // attack speed keeps the attribute's default value.
        event.put(ModEntities.HALLWAY_STALKER.get(), LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1d).add(Attributes.MOVEMENT_SPEED, 1d)
                .add(Attributes.ATTACK_SPEED).build()
        );
        // Both rumour types get one shared set, including a follow range of 64 * 64 = 4096.
        for (var rumour : List.of(ModEntities.RUMOUR.get(), ModEntities.OVERWORLD_RUMOUR.get())) event.put(rumour, PathfinderMob.createMobAttributes()
                .add(Attributes.ATTACK_DAMAGE, 2.5d).add(Attributes.ATTACK_SPEED, 2.5d)
                .add(Attributes.MAX_HEALTH, 128d).add(Attributes.FOLLOW_RANGE, 64d * 64d)
                .add(Attributes.MOVEMENT_SPEED, 0.3d).build()
        );
        // Step height 2.5 lets Hubert climb up to two and a half blocks without jumping.
        event.put(ModEntities.HUBERT.get(), PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 128d).add(Attributes.FOLLOW_RANGE, 64d * 64d)
                .add(Attributes.MOVEMENT_SPEED, 1d).add(Attributes.STEP_HEIGHT, 2.5d)
                .build());
    }

    @SubscribeEvent
    public static void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().level() instanceof ServerLevel level) {
            MinecraftServer server = level.getServer();
            // The response depends on the player count at login: with one player, two timed chat
            // lines go to that player; with exactly two, a multiplayer notice goes to everyone
            // online; with more, only the newcomer gets it.
            if (server.getPlayerCount() == 1) {
                Player player = event.getEntity();
                // The delays run on a daemon thread so the login handler does not block and the
                // thread never keeps the process alive; any exception is swallowed.
                Thread thread = new Thread(() -> {
                    try {
                        Thread.sleep(500);
                        player.sendSystemMessage(Component.literal("<Andrew> They're back"));
                        Thread.sleep(1000);
                        player.sendSystemMessage(Component.literal("Andrew left the game").withStyle(ChatFormatting.YELLOW));
                    } catch (Throwable ignored) {}
                });
                thread.setDaemon(true);
                thread.start();
            } else if (server.getPlayerCount() == 2) {
                server.getPlayerList().getPlayers().forEach(p -> {
                    p.sendSystemMessage(Component.literal("<Tessmark> Mod dev here!"));
                    p.sendSystemMessage(Component.literal("<Tessmark> Multiplayer is not (yet) officially supported"));
                    p.sendSystemMessage(Component.literal("<Tessmark> So bugs are likely to appear!"));
                });
            } else {
                Player player = event.getEntity();
                player.sendSystemMessage(Component.literal("<Tessmark> Mod dev here!"));
                player.sendSystemMessage(Component.literal("<Tessmark> Multiplayer is not (yet) officially supported"));
                player.sendSystemMessage(Component.literal("<Tessmark> So bugs are likely to appear!"));
            }
        }
    }
}
