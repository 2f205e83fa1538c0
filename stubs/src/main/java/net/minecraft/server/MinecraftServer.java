// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

/** The server's PVP setting and task queue. */
public class MinecraftServer {
    private boolean pvp = true;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public boolean m_129799_() { return pvp; }

    public void m_129997_(boolean pvp) { this.pvp = pvp; }

    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, as the server does between ticks. */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
