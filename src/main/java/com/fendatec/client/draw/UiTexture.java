/*
 * Draws a GUI texture as a single textured quad. getFullArea wraps the texture in an IDrawable:
 * draw covers the whole texture, and drawPartial maps a fraction of it onto the matching part of
 * the screen rectangle. Both end in quad, which sets up texture and shader, emits four vertices
 * and draws them at once.
 */
package com.fendatec.client.draw;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * A GUI texture of width by height pixels, drawn as a textured quad.
 */
public class UiTexture {
    public final ResourceLocation texture;
    public final float width;
    public final float height;

    public UiTexture(ResourceLocation texture, float width, float height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public IDrawable getFullArea() {
        return new IDrawable() {
            @Override
            public void draw(float x, float y, float w, float h) {
                drawPartial(x, y, w, h, 0, 0, 1, 1);
            }

            @Override
            public void drawPartial(float x, float y, float w, float h, float u0, float v0, float u1, float v1) {
                // Screen corners use the same fractions as the texture, so x 10, w 40, u0 0.25 and
                // u1 0.5 draw from 20 to 30.
                quad(x + w * u0, y + h * v0, x + w * u1, y + h * v1, u0, v0, u1, v1);
            }
        };
    }

    private void quad(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1) {
        RenderSystem.m_157456_(0, texture);
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners run (x0, y1), (x1, y1), (x1, y0), (x0, y0), and each is paired with the u, v of
        // the same corner.
        buffer.m_5483_(x0, y1, 0).m_7421_(u0, v1).m_5752_();
        buffer.m_5483_(x1, y1, 0).m_7421_(u1, v1).m_5752_();
        buffer.m_5483_(x1, y0, 0).m_7421_(u1, v0).m_5752_();
        buffer.m_5483_(x0, y0, 0).m_7421_(u0, v0).m_5752_();
        Tesselator.m_85913_().m_85914_();
    }
}
