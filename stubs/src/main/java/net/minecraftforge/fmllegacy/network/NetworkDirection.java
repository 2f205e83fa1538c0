// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.fmllegacy.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
