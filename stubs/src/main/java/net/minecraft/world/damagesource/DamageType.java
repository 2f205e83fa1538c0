// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {
}
