// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft;

public enum ChatFormatting {
    AQUA, WHITE, GRAY, RED, GREEN, YELLOW, GOLD
}
