// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** The drawing state: the shader and the textures bound to its slots. */
public class RenderSystem {
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[12];
    private static Supplier<ShaderInstance> shader = () -> null;

    public static void m_157427_(Supplier<ShaderInstance> shader) { RenderSystem.shader = shader; }

    public static void m_157456_(int slot, ResourceLocation texture) { TEXTURES[slot] = texture; }

    public static ShaderInstance shader() { return shader.get(); }

    public static ResourceLocation shaderTexture(int slot) { return TEXTURES[slot]; }
}
