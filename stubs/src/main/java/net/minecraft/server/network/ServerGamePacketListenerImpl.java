// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    private final Connection connection = new Connection();

    public Connection m_6198_() { return connection; }
}
