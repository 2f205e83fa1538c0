// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) { super(properties); }
}
