// Stand-in for Minecraft's target goal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    /**
     * Keeps any live target; Minecraft also drops ones beyond follow range.
     */
    @Override public boolean canContinueToUse() { return mob.getTarget() != null && mob.getTarget().isAlive(); }

    @Override public void start() { mob.setTarget(targetMob); }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }
}
