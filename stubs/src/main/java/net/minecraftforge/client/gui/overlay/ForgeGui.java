// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client.gui.overlay;

/** The in-game HUD that overlays are drawn on. */
public class ForgeGui {
}
