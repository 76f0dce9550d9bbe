// Stand-in for Minecraft's entity: position, motion, rotation, removal, saving and dimension changes.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.HostLog;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public float fallDistance;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    private RemovalReason removalReason;
    private final CompoundTag persistentData = new CompoundTag();
    private final UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    /**
     * Gives the type's registry key as text; Minecraft uses the custom name or the type's
     * translated description.
     */
    public Component getName() { return Component.literal(String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type))); }
    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + type.getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + type.getHeight(), getZ() + w);
    }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }

    /**
     * Angles are not wrapped to -180..180, and yRotO, xRotO and head yaw are left as they were,
     * unlike Minecraft's lookAt.
     */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position;
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
    }

    public void tick() { tickCount++; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isSpectator() { return false; }
    public boolean isInvulnerable() { return false; }
    public boolean hasCustomName() { return false; }
    public boolean isCustomNameVisible() { return false; }
    public boolean shouldShowName() { return false; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        // Printing to HostLog is extra; Minecraft's remove writes no such line.
        if (reason != RemovalReason.CHANGED_DIMENSION) HostLog.print("removed " + getName().getString() + " (" + reason + ") from " + level.dimension().location());
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void kill() { remove(RemovalReason.KILLED); }

    /** Moves this entity into the transition's level with its position, motion and rotation. */
    public Entity changeDimension(DimensionTransition transition) {
        // Moves and returns this same object; Minecraft's changeDimension builds a copy in the new
        // level and removes the old one.
        Level from = level;
        from.removeEntity(this);
        this.level = transition.newLevel();
        setPos(transition.pos());
        setDeltaMovement(transition.speed());
        setYRot(transition.yRot());
        setXRot(transition.xRot());
        level.addEntity(this);
        HostLog.print(getName().getString() + " changed dimension from " + from.dimension().location() + " to " + level.dimension().location() + " at " + position);
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position is stored as one comma-joined string; Minecraft writes Pos as a list of
        // doubles, plus motion, rotation and UUID.
        tag.putString("Pos", getX() + "," + getY() + "," + getZ());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        String[] pos = tag.getString("Pos").split(",");
        if (pos.length == 3) setPos(Double.parseDouble(pos[0]), Double.parseDouble(pos[1]), Double.parseDouble(pos[2]));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
