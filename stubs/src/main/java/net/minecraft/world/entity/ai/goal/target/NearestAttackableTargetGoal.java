// Stand-in for Minecraft's nearest-target goal: picks the nearest living player.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { super(mob, mustSee, false); }

    @Override
    public boolean canUse() {
        // Ignores targetType, sight and follow range, unlike Minecraft.
        targetMob = mob.level().players().stream().filter(Player::isAlive).filter(p -> !p.isSpectator())
                .min(Comparator.comparingDouble(p -> p.distanceTo(mob))).orElse(null);
        return targetMob != null;
    }
}
