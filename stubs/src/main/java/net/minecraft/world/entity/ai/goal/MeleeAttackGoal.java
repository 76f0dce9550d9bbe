// Stand-in for Minecraft's melee attack goal: walks to the mob's target.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && target.level() == mob.level();
    }

    /**
     * Only re-aims at the target each tick; no attack is made, unlike Minecraft's goal.
     */
    @Override public void tick() { mob.getNavigation().moveTo(mob.getTarget(), speedModifier); }

    @Override public void stop() { mob.getNavigation().stop(); }
}
