// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, NEUTRAL, HOSTILE, PLAYERS, AMBIENT
}
