// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.client;

import java.util.Collection;
import net.minecraftforge.eventbus.api.IEventBus;

/** The client's part of loading: its registration events on each mod bus. */
public class ClientModLoader {
    public static void postClientRegistrations(Collection<IEventBus> modBuses) {
    }
}
