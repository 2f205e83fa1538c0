// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** A straight way to one block. */
public class Path {
    private final BlockPos target;
    private boolean done;

    public Path(BlockPos target) { this.target = target; }

    public BlockPos m_77406_() { return target; }

    public boolean m_77392_() { return done; }

    public void m_77374_() { done = true; }
}
