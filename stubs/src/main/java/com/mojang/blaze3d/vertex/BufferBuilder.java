// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Collects the vertices handed to it, in order. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v) { }

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;

    /** Starts a new batch of shapes of the given kind. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }

    @Override public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override public void m_5752_() { vertices.add(new Vertex(x, y, z, u, v)); }
}
