// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The client: its level, its player and its options. */
public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }
}
