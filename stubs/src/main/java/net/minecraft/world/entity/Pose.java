// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SITTING, CROUCHING, DYING
}
