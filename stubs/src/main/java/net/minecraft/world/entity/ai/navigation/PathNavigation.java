// Stand-in for Minecraft's navigation: walks the mob in a straight line at its movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier); }

    public boolean isDone() { return target == null; }

    public void stop() { target = null; }

    /**
     * Sets the position directly along a straight line, through blocks and in y too; Minecraft
     * follows a found path via the move control.
     */
    public void tick() {
        if (target == null) return;
        Vec3 offset = target.subtract(mob.position());
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        double dist = offset.length();
        if (dist <= step) {
            mob.setPos(target);
            target = null;
        } else {
            mob.setPos(mob.position().add(offset.x / dist * step, offset.y / dist * step, offset.z / dist * step));
        }
    }
}
