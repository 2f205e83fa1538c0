// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client;

import java.util.Map;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The client's part of loading: on each mod bus, the model layer, entity renderer and GUI overlay
 * registrations, kept in LayerDefinitions, EntityRenderers and GuiOverlayManager.
 */
public class ClientModLoader {
    /** The buses by mod id: overlays are named in the mod's namespace. */
    public static void postClientRegistrations(Map<String, IEventBus> modBuses) {
        modBuses.forEach((modId, bus) -> {
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            bus.post(new RegisterGuiOverlaysEvent(modId));
        });
    }
}
