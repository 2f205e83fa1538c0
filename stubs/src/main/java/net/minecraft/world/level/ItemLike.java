// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
