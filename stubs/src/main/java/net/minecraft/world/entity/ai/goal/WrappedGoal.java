// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
        m_7021_(goal.m_7684_());
    }

    /** A running goal gives way to one of a smaller priority number, if it may be interrupted. */
    public boolean m_26002_(WrappedGoal other) { return goal.m_6767_() && other.priority < priority; }

    @Override public boolean m_8036_() { return goal.m_8036_(); }

    @Override public boolean m_8045_() { return goal.m_8045_(); }

    @Override public void m_8056_() {
        running = true;
        goal.m_8056_();
    }

    @Override public void m_8041_() {
        running = false;
        goal.m_8041_();
    }

    @Override public void m_8037_() { goal.m_8037_(); }

    public boolean m_7620_() { return running; }

}
