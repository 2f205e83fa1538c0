// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
