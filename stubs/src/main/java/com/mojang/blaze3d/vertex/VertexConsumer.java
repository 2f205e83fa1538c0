// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.blaze3d.vertex;

/** Takes vertices one at a time: a position, its texture coordinates, then the end of the vertex. */
public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_7421_(float u, float v);

    void m_5752_();
}
