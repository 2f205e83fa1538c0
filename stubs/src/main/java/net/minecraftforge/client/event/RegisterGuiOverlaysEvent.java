// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** A mod adds its HUD overlays here, named in its namespace. */
public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;

    public RegisterGuiOverlaysEvent(String namespace) { this.namespace = namespace; }

    /** Drawn after every overlay registered before it. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        GuiOverlayManager.getOverlays().add(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }
}
