// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** The immediate drawer: ending a batch draws it with the current shader and texture, recorded in {@link #drawn}. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public record Drawn(ShaderInstance shader, ResourceLocation texture, List<BufferBuilder.Vertex> vertices) { }

    /** What was drawn, oldest first. */
    public final List<Drawn> drawn = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() {
        drawn.add(new Drawn(RenderSystem.shader(), RenderSystem.shaderTexture(0), List.copyOf(builder.vertices)));
        builder.vertices.clear();
    }
}
