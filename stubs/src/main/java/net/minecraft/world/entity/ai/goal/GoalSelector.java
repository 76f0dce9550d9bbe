// Stand-in for Minecraft's goal selector: starts usable goals by priority, ticks them, stops them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        boolean conflicts(Entry other) { return !Collections.disjoint(goal.getFlags(), other.goal.getFlags()); }
    }

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }

    public void removeGoal(Goal goal) {
        for (Entry e : goals) if (e.goal == goal && e.running) { e.goal.stop(); e.running = false; }
        goals.removeIf(e -> e.goal == goal);
    }

    public List<Goal> getAvailableGoals() { return goals.stream().map(e -> e.goal).toList(); }

    public void tick() {
        List<Entry> snapshot = new ArrayList<>(goals);
        for (Entry e : snapshot) if (e.running && !e.goal.canContinueToUse()) { e.goal.stop(); e.running = false; }
        for (Entry e : snapshot) {
            if (e.running) continue;
            boolean blocked = snapshot.stream().anyMatch(o -> o.running && o.priority <= e.priority && o.conflicts(e));
            if (!blocked && e.goal.canUse()) {
                // Every conflicting running goal is stopped; Minecraft first checks that it is
                // interruptable.
                for (Entry o : snapshot) if (o.running && o.conflicts(e)) { o.goal.stop(); o.running = false; }
                e.goal.start();
                e.running = true;
            }
        }
        for (Entry e : snapshot) if (e.running) e.goal.tick();
    }
}
