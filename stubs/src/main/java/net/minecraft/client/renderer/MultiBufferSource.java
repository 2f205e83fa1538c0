// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Gives the buffer that takes the vertices of one render type. */
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
}
