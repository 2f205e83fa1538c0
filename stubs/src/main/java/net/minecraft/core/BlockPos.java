// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

    /**
     * Always builds a new BlockPos, even for a zero offset on an immutable one, where the host
     * returns this.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos m_7494_() { return m_6630_(1); }

    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }

    public BlockPos m_7495_() { return m_6625_(1); }

    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }

    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }

    public BlockPos m_7949_() { return this; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos(double x, double y, double z) { super(x, y, z); }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_122184_(int dx, int dy, int dz) { return m_122178_(x + dx, y + dy, z + dz); }

        public MutableBlockPos m_142451_(int x) { this.x = x; return this; }

        public MutableBlockPos m_142443_(int z) { this.z = z; return this; }

        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
