// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Each tick: running goals that may not go on stop; goals that can start do, if each of their flags is
 * free or held by a goal that gives way to them; then the running goals tick.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public void m_25373_() {
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() && !goal.m_8045_()) stop(goal);
        }
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() || !canReplaceAll(goal) || !goal.m_8036_()) continue;
            for (Goal.Flag flag : goal.m_7684_()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null) stop(holder);
                lockedFlags.put(flag, goal);
            }
            goal.m_8056_();
        }
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_()) goal.m_8037_();
        }
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.m_26002_(goal)) return false;
        }
        return true;
    }

    private void stop(WrappedGoal goal) {
        goal.m_8041_();
        lockedFlags.values().removeIf(holder -> holder == goal);
    }
}
