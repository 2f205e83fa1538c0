// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client;

import java.util.Collection;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;

/**
 * The client's part of loading: on each mod bus, the model layer, entity renderer and GUI overlay
 * registrations, kept in LayerDefinitions, EntityRenderers and GuiOverlayManager.
 */
public class ClientModLoader {
    public static void postClientRegistrations(Collection<IEventBus> modBuses) {
        for (IEventBus bus : modBuses) {
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            bus.post(new RegisterGuiOverlaysEvent(modId(bus)));
        }
    }

    /** The id of the mod the bus belongs to: overlays are named in its namespace. */
    private static String modId(IEventBus bus) {
        for (Class<?> type : ModLoader.scannedClasses()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && ModLoader.modEventBus(mod.value()) == bus) return mod.value();
        }
        throw new IllegalArgumentException("No mod owns the bus " + bus);
    }
}
