// Stand-in for Minecraft's door-breaking goal.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

public class BreakDoorGoal extends DoorInteractGoal {
    /**
     * Break time and the difficulty test are ignored.
     */
    public BreakDoorGoal(Mob mob, int doorBreakTime, Predicate<Difficulty> validDifficulties) { super(mob); }
}
