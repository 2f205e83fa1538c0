// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
