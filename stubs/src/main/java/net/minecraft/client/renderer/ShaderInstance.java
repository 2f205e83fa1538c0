// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) { }
