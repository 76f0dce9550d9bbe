/*
 * A living entity that exists only while no living player has an unobstructed view of it. The
 * position constructor checks every player at spawn and, if any can see it, removes it at once and
 * sets the public discarded flag. Each server tick repeats that check for every player. On the
 * first sighting it removes itself, with a 25% chance first to play a cave sound and blind that
 * player for 20 ticks. While unseen it turns its eyes toward the nearest living player. It holds
 * no equipment and is invulnerable.
 */
package nl.valnolix.beneaththebedrock.entity;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.init.ModEntities;

public class HallwayStalker extends LivingEntity {
    public HallwayStalker(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    public HallwayStalker(Level level, Vec3 pos) {
        this(ModEntities.HALLWAY_STALKER.get(), level);
        this.setPos(pos);
        if (level instanceof ServerLevel serverLevel) {
            List<ServerPlayer> players = serverLevel.getPlayers(Entity::isAlive);
            for (ServerPlayer player : players) {
                // A ray from this entity's eyes to the player's eyes, using visual block shapes
                // and ignoring fluids. Any result other than BLOCK means nothing stands in the
                // way, so that player sees it.
                BlockHitResult result = level.clip(new ClipContext(this.getEyePosition(), player.getEyePosition(), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this));
                if (result.getType() != HitResult.Type.BLOCK) {
                    this.remove(RemovalReason.DISCARDED);
                    this.discarded = true;
                    return;
                }
            }
        }
    }

    public boolean discarded = false;

    @Override
    public void tick() {
        // tick does not call the superclass, so previous-tick rotation fields are copied here by
        // hand. This lets the client interpolate between the old and new rotations.
        this.animStepO = this.animStep;
        this.yBodyRotO = this.yBodyRot;
        this.yHeadRotO = this.yHeadRot;
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
        if (this.level() instanceof ServerLevel level) {
            List<ServerPlayer> players = level.getPlayers(LivingEntity::isAlive);
            // Starts at infinity so the first player checked always becomes the nearest. An early
            // return on sighting ends the search before all players are seen.
            float dist = Float.POSITIVE_INFINITY;
            ServerPlayer nearest = null;
            for (ServerPlayer player : players) {
                float d = this.distanceTo(player);
                if (d < dist) {
                    nearest = player;
                    dist = d;
                }
                BlockHitResult result = level.clip(new ClipContext(this.getEyePosition(), player.getEyePosition(), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this));
                if (result.getType() != HitResult.Type.BLOCK) {
                    BeneathTheBedrock.LOGGER.debug("seen!");
                    // About one sighting in four plays the sound and applies a 20-tick blindness
                    // with no particles or icon.
                    if (this.random.nextFloat() < 0.25f) {
                        level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMBIENT_CAVE, SoundSource.MASTER, 1.0f, 1.0f);
                        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20, 0, false, false));
                        BeneathTheBedrock.LOGGER.debug("spooky!");
                    }
                    this.remove(RemovalReason.DISCARDED);
                    return;
                }
            }
            // The entity only turns to face a player when every living player failed to see it
            // this tick.
            if (nearest != null) this.lookAt(EntityAnchorArgument.Anchor.EYES, nearest.getEyePosition());
        }
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        // Four empty stacks stand for the four armour slots.
        return NonNullList.withSize(4, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return ItemStack.EMPTY;
    }

    /**
     * Left empty, so any item given is dropped and getItemBySlot keeps returning an empty stack.
     */
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {

    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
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
    public boolean isInvulnerable() {
        return true;
    }
}
