// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** Walks straight to the path's block, a step of speed attribute times modifier per tick. */
public abstract class PathNavigation {
    protected final Mob f_26494_;
    private Path path;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) { this.f_26494_ = mob; }

    /**
     * Always a one-block path, even out of reach; Minecraft pathfinds and may return null.
     */
    public Path m_7864_(BlockPos pos, int accuracy) { return new Path(pos.m_7949_()); }

    public Path m_6570_(Entity entity, int accuracy) { return m_7864_(entity.m_20183_(), accuracy); }

    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(m_7864_(new BlockPos(x, y, z), 1), speed); }

    public boolean m_5624_(Entity entity, double speed) { return m_26536_(m_6570_(entity, 1), speed); }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }

    public Path m_26570_() { return path; }

    public boolean m_26571_() { return path == null || path.m_77392_(); }

    public void m_26573_() { path = null; }

    /**
     * Moves the mob itself; Minecraft steers it through the move control along path nodes.
     */
    public void m_7638_() {
        if (m_26571_()) return;
        Vec3 goal = Vec3.m_82539_(path.m_77406_());
        Vec3 offset = goal.m_82546_(f_26494_.m_20182_());
        double step = f_26494_.m_21133_(Attributes.f_22279_) * speedModifier;
        if (offset.m_82553_() <= step) {
            f_26494_.m_6034_(goal.f_82479_, goal.f_82480_, goal.f_82481_);
            path.m_77374_();
        } else {
            f_26494_.m_146884_(f_26494_.m_20182_().m_82549_(offset.m_82541_().m_82490_(step)));
        }
    }
}
