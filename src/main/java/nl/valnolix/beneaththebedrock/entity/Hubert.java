/*
 * A hostile mob that hunts players and kills any player whose bounding box overlaps its own. When
 * its timer runs out, it disperses with a visual-only lightning bolt. The player constructor
 * places it two chunks off on both axes, with a random sign for each, at Y 2. The base constructor
 * writes 1200 under "hubertus" into every player's persistent data in the level. On the client,
 * each tick is handed to the proxy's hubertClientCheck.
 */
package nl.valnolix.beneaththebedrock.entity;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.init.ModEntities;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Hubert extends PathfinderMob {
    public Hubert(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // This constructor runs for every Hubert, including ones created only from the type, so
        // each player in the level is reset to 1200 each time one is built.
        level.players().forEach(p -> p.getPersistentData().putInt("hubertus", 1200));
    }

    public Hubert(Player player) {
        this(ModEntities.HUBERT.get(), player.level());
        // For a player in chunk (5, -3), the target chunk is X 3 or 7 and Z -5 or -1.
        ChunkPos cp = new ChunkPos(player.chunkPosition().x + (this.random.nextBoolean() ? -2 : 2), player.chunkPosition().z + (this.random.nextBoolean() ? -2 : 2));
        // Within that chunk, each axis takes block offset 4 or 12. For chunk X 3, that gives block
        // X 52 or 60.
        this.setPos(cp.getBlockX(this.random.nextBoolean() ? 4 : 12), 2, cp.getBlockZ(this.random.nextBoolean() ? 4 : 12));
        // The dispersion timer is set only here; the type-only constructor leaves it at 0 until
        // readAdditionalSaveData fills it.
        this.dispersionTimer = 1200;
    }

    private int dispersionTimer;

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            // Post-decrement means 1200 triggers on the 1201st server tick. The bolt is visual
            // only, so it sets no fires and deals no damage.
            if (this.dispersionTimer-- <= 0) {
                this.discard();
                LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, this.level());
                bolt.setPos(this.position());
                bolt.setVisualOnly(true);
                this.level().addFreshEntity(bolt);
            } else {
                // Only players whose boxes intersect Hubert's own bounding box are killed, so
                // contact rather than attack damage is what kills.
                List<Player> closePlayers = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox());
                closePlayers.forEach(LivingEntity::kill);
            }
        } else {
            BeneathTheBedrock.proxy.hubertClientCheck(this);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("dispersionTimer", this.dispersionTimer);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.dispersionTimer = compound.getInt("dispersionTimer");
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new MeleeAttackGoal(this, 1.0d, true));
        // False turns off the line-of-sight requirement for picking a target, and the melee goal's
        // true keeps chasing a target that is out of sight.
        this.targetSelector.addGoal(0, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }
}
