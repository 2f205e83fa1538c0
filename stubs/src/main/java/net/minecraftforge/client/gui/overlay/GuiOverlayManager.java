// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** The HUD overlays, in drawing order. */
public class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    public static List<NamedGuiOverlay> getOverlays() { return OVERLAYS; }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        for (NamedGuiOverlay overlay : OVERLAYS) if (overlay.id().equals(id)) return overlay;
        return null;
    }
}
