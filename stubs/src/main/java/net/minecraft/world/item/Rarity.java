// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
