// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.material;

public class Material {
    public static final Material f_76296_ = new Material(false);
    private final boolean solid;

    public Material(boolean solid) { this.solid = solid; }

    public boolean m_76334_() { return solid; }
}
