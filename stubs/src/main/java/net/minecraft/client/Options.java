// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client;

public class Options {
    public int f_92072_ = 3;
}
