/*
 * A hostile mob tied to one player. It is placed on a random ring around that player, hunts them
 * on each server tick, and on contact either kills them or moves them to another dimension, then
 * removes itself. registerGoals installs a slower melee goal and keeps it in normalMeleeGoal, and
 * tick later swaps it for a faster one and sets lockedIn. Subclasses change the behaviour through
 * two hooks: specialLogic chooses the far ring and the jungle-rooms destination, and
 * opensDoorsNicely chooses opening doors over breaking them.
 */
package nl.valnolix.beneaththebedrock.entity;

import java.util.EnumSet;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.init.ModEntities;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.storage.BTBDimData;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Rumour extends PathfinderMob {
    public Rumour(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Tries up to 100 random spots at the player's height. The radius is 64 to 127 blocks when
     * specialLogic is true and 16 to 31 otherwise, because the upper bound of nextInt is
     * exclusive.
     */
    protected Rumour(EntityType<? extends Rumour> type, Player player) {
        this(type, player.level());
        this.player = player;

        RandomSource rnd = RandomSource.create();
        int attempts = 0;
        do {
            attempts++;
            int dist = this.specialLogic() ?
                    rnd.nextInt(64, 128) :
                    rnd.nextInt(16, 32);
            int angle = rnd.nextInt(360);
            double rad = Math.toRadians(angle);
            double sin = Math.sin(rad) * dist;
            double cos = Math.cos(rad) * dist;
            // Each offset is cut to a whole number and then 0.5 is added. For example, dist 20 at
            // angle 90 gives sin 20 and a cos near zero, so the position is the player position
            // plus (20.5, 0, 0.5).
            this.setPos(player.position().add((int)sin + 0.5, 0, (int)cos + 0.5));
        } while (this.isNotSafeSpawn() && attempts < 100);
        // If no attempt found a safe spot, the entity is discarded without setting fall distance or
        // facing.
        if (this.isNotSafeSpawn()) {
            this.discard();
            return;
        }
        // Starting far below zero keeps the built-up fall distance non-positive until the mob has
        // dropped about 1000 blocks.
        this.fallDistance = -1000;

        this.lookAt(EntityAnchorArgument.Anchor.EYES, player.getEyePosition());
    }

    public Rumour(Player player) {
        this(ModEntities.RUMOUR.get(), player);
    }

    /**
     * Set only by the player constructor. It stays null for entities built from the level
     * constructor, and tick removes those.
     */
    private Player player;

    /**
     * Counted down once per server tick in tick. When it runs out, the mob plays a cave sound and
     * vanishes.
     */
    private int despawnTimer = 1200;

    /**
     * True when the block at the feet or the block above suffocates, or when
     * JungleRoomsSource.isCourtyard reports true for the current chunk. Both the retry loop and
     * the final check use it.
     */
    private boolean isNotSafeSpawn() {
        BlockState feetState = this.level().getBlockState(this.blockPosition());
        if (feetState.isSuffocating(this.level(), this.blockPosition())) return true;
        BlockPos eyes = this.blockPosition().above();
        BlockState eyesState = this.level().getBlockState(eyes);
        if (eyesState.isSuffocating(this.level(), eyes)) return true;
        return JungleRoomsSource.isCourtyard(this.chunkPosition().x, this.chunkPosition().z);
    }

    @Override
    public void tick() {
        super.tick();
        // All chasing, contact and despawn logic runs only on the server.
        if (this.level().isClientSide) return;

        if (this.player == null || this.player.isRemoved()) {
            this.remove(RemovalReason.DISCARDED);
        } else {
            this.setTarget(player);
            // Lock-in happens only once. It needs the mob within 4 blocks and no block collider
            // between the two eye positions, with fluids ignored; the speed 1.0 melee goal is then
            // replaced by a speed 2.0 one.
            if (!this.lockedIn && this.distanceTo(this.player) < 4) {
                BlockHitResult trace = this.level().clip(new ClipContext(
                        this.getEyePosition(), this.player.getEyePosition(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
                ));
                if (trace.getType() != HitResult.Type.BLOCK) {
                    this.goalSelector.removeGoal(this.normalMeleeGoal);
                    this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 2.0, true));
                    this.lockedIn = true;
                }
            }

            // Contact needs lock-in first and overlapping bounding boxes. The coin flip below
            // gives each outcome an equal chance.
            if (this.lockedIn && this.getBoundingBox().intersects(this.player.getBoundingBox())) {
                if (this.random.nextBoolean()) {
                    this.player.kill();
                } else {
                    if (this.level() instanceof ServerLevel serverLevel) {
                        MinecraftServer server = serverLevel.getServer();
                        if (this.specialLogic()) {
                            ServerLevel target = server.getLevel(ModLevels.JUNGLE_ROOMS);
                            if (target != null) {
                                // Starts at layer 12 on the player's X and floored Z, then steps
                                // +X one block at a time with no limit. For example, from x 100.3,
                                // z -5.7 it first tests block (100, 12, -6) in chunk (6, -1), then
                                // x 101.3.
                                double layer = 12;
                                double x = this.player.getX();
                                double z = Math.floor(this.player.getZ());
                                BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
                                // Step along X until an open spot outside a courtyard is found
                                while (target.getBlockState(mutable.set(x, layer, z)).isSuffocating(target, mutable) ||
                                        JungleRoomsSource.isCourtyard(((int) Math.floor(x)) >> 4, ((int) z) >> 4)
                                ) x++;
                                // The facing is a random multiple of 90 degrees: 0, 90, 180 or
                                // 270.
                                this.player.changeDimension(new DimensionTransition(
                                        target, new Vec3(x, layer, z), Vec3.ZERO,
                                        90 * this.player.getRandom().nextInt(4), 0, DimensionTransition.DO_NOTHING
                                ));
                            } else {
                                // If the target level is not available, the player is killed
                                // instead.
                                this.player.kill();
                            }
                        } else {
                            ServerLevel target = server.getLevel(ModLevels.PURGATORY);
                            if (target != null) {
                                this.player.changeDimension(new DimensionTransition(
                                        target, new Vec3(7.5, 2, 7.5), Vec3.ZERO,
                                        0, 0, DimensionTransition.DO_NOTHING
                                ));
                            } else {
                                this.player.kill();
                            }
                            // Sets the saved flag even when the level was missing and the player
                            // was killed.
                            markAsOverworldSpawnable(server);
                        }
                    }
                }
                this.discard();
                // In the non-special case the connection is closed after either outcome, including
                // the kill branch.
                if (!this.specialLogic() && this.player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.connection.disconnect(Component.translatable("multiplayer.disconnect.generic"));
                }
            }

            // Uses a post-decrement, so starting from 1200 the check first passes on the 1201st
            // server tick, when the value read is 0.
            if (this.despawnTimer-- <= 0) {
                this.level().playSound(null, this.blockPosition().above(), SoundEvents.AMBIENT_CAVE.value(), SoundSource.MASTER, 1, 1);
                this.discard();
            }
        }
    }

    /**
     * Hook for subclasses. True selects the door-opening goal in registerGoals and false selects
     * the door-breaking one.
     */
    protected boolean opensDoorsNicely() {
        return true;
    }

    /**
     * Hook for subclasses. True selects the far spawn ring and the jungle-rooms destination; false
     * selects the near ring, purgatory and the disconnect.
     */
    protected boolean specialLogic() {
        return false;
    }

    private boolean lockedIn = false;
    /**
     * Kept so that tick can remove this exact goal instance when it locks in.
     */
    private MeleeAttackGoal normalMeleeGoal;

    /**
     * The door flags on the ground navigation let paths run through doors, which the priority 0
     * door goal then opens or breaks.
     */
    @Override
    protected void registerGoals() {
        ((GroundPathNavigation) this.getNavigation()).setCanOpenDoors(true);
        ((GroundPathNavigation) this.getNavigation()).setCanPassDoors(true);
        if (this.opensDoorsNicely()) {
            this.goalSelector.addGoal(0, new RumourOpenDoorGoal(this, true));
        } else {
            this.goalSelector.addGoal(0, new RumourBreakDoorGoal(this, 10));
        }

        // The true argument keeps it chasing even when the target is out of sight. tick later
        // swaps it for a copy at speed 2.0.
        this.normalMeleeGoal = new MeleeAttackGoal(this, 1.0, true);
        this.goalSelector.addGoal(1, this.normalMeleeGoal);
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.targetSelector.addGoal(0, new TargetPlayerGoal(this, this.player));
    }

    /**
     * Together with the next two overrides, this keeps any name tag hidden and reports that there
     * is no custom name.
     */
    @Override
    public boolean shouldShowName() {
        return false;
    }

    @Override
    public boolean isCustomNameVisible() {
        return false;
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    /**
     * Always reports invulnerable, so damage checks reject every source that is not marked to
     * bypass invulnerability.
     */
    @Override
    public boolean isInvulnerable() {
        return true;
    }

    /**
     * Equipment is always empty: four empty armor stacks, nothing in any slot, and setItemSlot
     * drops whatever it is given.
     */
    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return NonNullList.withSize(4, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {}

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    /**
     * A target goal fixed on one player, with mustSee and mustReach both false.
     */
    public static class TargetPlayerGoal extends TargetGoal {
        private final Player player;

        public TargetPlayerGoal(Mob mob, Player player) {
            super(mob, false, false);
            this.targetMob = player;
            this.player = player;
        }

        @Override
        public boolean canUse() {
            return true;
        }

        /**
         * super.stop() clears targetMob, so the player is put back to keep the goal aimed at the
         * same player the next time it starts.
         */
        @Override
        public void stop() {
            super.stop();
            this.targetMob = this.player;
        }
    }

    public static class RumourBreakDoorGoal extends BreakDoorGoal {
        public RumourBreakDoorGoal(Mob mob, int doorBreakTime) {
            // The difficulty predicate always returns true, so doors break on every difficulty.
            // The flags are replaced with MOVE alone.
            super(mob, doorBreakTime, dif -> true);
            this.setFlags(EnumSet.of(Flag.MOVE));
        }
    }

    public static class RumourOpenDoorGoal extends OpenDoorGoal {
        /**
         * closeDoor decides whether the door is shut again after the mob passes through it.
         */
        public RumourOpenDoorGoal(Mob mob, boolean closeDoor) {
            super(mob, closeDoor);
            this.setFlags(EnumSet.of(Flag.MOVE));
        }
    }

    /**
     * Sets the flag in the saved BTBDimData, and setDirty makes sure the change is written when
     * the world saves.
     */
    public static void markAsOverworldSpawnable(MinecraftServer server) {
        BTBDimData dimData = BTBDimData.get(server);
        dimData.canRumourSpawn = true;
        dimData.setDirty();
    }
}
