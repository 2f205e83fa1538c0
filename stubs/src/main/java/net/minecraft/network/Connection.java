// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.network;

import java.util.function.Consumer;

/** The link to one player's client. A delivery sent through it reaches that client once one is attached. */
public class Connection {
    private Consumer<Runnable> client;
    private int sent;

    public void attachClient(Consumer<Runnable> client) { this.client = client; }

    public void send(Runnable delivery) {
        sent++;
        if (client != null) client.accept(delivery);
    }

    public int sentCount() { return sent; }
}
