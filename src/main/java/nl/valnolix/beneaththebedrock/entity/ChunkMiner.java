/*
 * A walking mob that strolls only inside its current chunk. After a countdown of server ticks it
 * replaces every block of the chunk it stands in with air, from min to max build height. It then
 * plays a far-reaching cave sound and removes itself. The countdown is written to and read from
 * save data, so a reloaded miner resumes where it stopped. Falling below the world discards it at
 * once.
 */
package nl.valnolix.beneaththebedrock.entity;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import nl.valnolix.beneaththebedrock.init.ModEntities;

import org.jetbrains.annotations.Nullable;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ChunkMiner extends PathfinderMob {
    public ChunkMiner(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public ChunkMiner(Level level, ChunkPos pos) {
        this(ModEntities.CHUNK_MINER.get(), level);
        // Placed at the chunk's middle X and minimum Z, at the motion-blocking height found at
        // that column.
        this.setPos(pos.getMiddleBlockX(), level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getMiddleBlockX(), pos.getMinBlockZ()), pos.getMinBlockZ());
    }

    /**
     * Server ticks left before the wipe. The post-decrement check means 3000 fires on the 3001st
     * server tick, when the value read is 0.
     */
    private int chunkDeleteCountdown = 3000;

    @Override
    public void tick() {
        super.tick();
        Level level = this.level();
        // Falling below the world removes the miner rather than letting it drop forever.
        if (this.getY() < level.getMinBuildHeight()) {
            this.discard();
            return;
        }
        if (!level.isClientSide && chunkDeleteCountdown-- <= 0) {
            ChunkPos cp = this.chunkPosition();
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        pos.set(cp.getBlockX(x), y, cp.getBlockZ(z));
                        level.getChunkAt(pos).removeBlockEntity(pos);
                        // Flag 50 is 2 + 16 + 32: send the change to clients, skip shape updates
                        // to neighbours, and suppress drops, so clearing the chunk column by
                        // column neither cascades nor spills items.
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 50);
                    }
                }
            }
            // A volume of 1000 makes the sound reach players far beyond normal hearing range.
            level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMBIENT_CAVE, SoundSource.MASTER, 1000.0f, 1.0f);
            this.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("chunkDeleteCountdown", this.chunkDeleteCountdown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing key reads as 0, so a miner loaded without it wipes its chunk on its next
        // server tick.
        this.chunkDeleteCountdown = compound.getInt("chunkDeleteCountdown");
    }

    @Override
    protected void registerGoals() {
        // The stroll goal is the miner's only goal, so it never leaves its chunk on its own.
        this.goalSelector.addGoal(0, new InChunkStrollGoal(this, 0.5d));
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public boolean isCustomNameVisible() {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public boolean shouldShowName() {
        return false;
    }

    public static class InChunkStrollGoal extends RandomStrollGoal {
        public InChunkStrollGoal(PathfinderMob mob, double speedModifier) {
            super(mob, speedModifier);
        }

        @Override
        @Nullable
        protected Vec3 getPosition() {
            // Resamples the base stroll target until it lands inside the current chunk. For chunk
            // X 2, which spans block X 32 to 47, a target at 48.3 is rejected and drawn again.
            ChunkPos cp = this.mob.chunkPosition();
            Vec3 pos = super.getPosition();
            while (this.notIn(cp, pos)) {
                pos = super.getPosition();
            }
            return pos;
        }

        private boolean notIn(ChunkPos pos, @Nullable Vec3 vec) {
            // A null target counts as inside, so the loop ends and null is passed up, meaning no
            // stroll this time.
            if (vec == null) return false;
            return pos.getMinBlockX() > vec.x || pos.getMinBlockZ() > vec.z || pos.getMaxBlockX() < vec.x || pos.getMaxBlockZ() < vec.z;
        }
    }
}
