// Stand-in for Minecraft's door goals; the stand-in's doors stay idle.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public abstract class DoorInteractGoal extends Goal {
    protected final Mob mob;

    protected DoorInteractGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() { return false; }
}
