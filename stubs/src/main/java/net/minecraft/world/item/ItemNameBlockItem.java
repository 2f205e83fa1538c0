// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties properties) { super(block, properties); }
}
