// Stand-in for Minecraft's random stroll: now and then walks to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextInt(120) != 0) return false;
        Vec3 pos = getPosition();
        if (pos == null) return false;
        mob.getNavigation().moveTo(pos.x, pos.y, pos.z, speedModifier);
        return true;
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override public void stop() { mob.getNavigation().stop(); }

    /** A random spot to stand on within 10 blocks across and 7 up or down, or null. */
    protected Vec3 getPosition() {
        Vec3 pos = mob.position().add(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
        int y = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(pos.x), Mth.floor(pos.z));
        return Math.abs(y - mob.getY()) > 7 ? null : new Vec3(pos.x, y, pos.z);
    }
}
