// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh and the size of its texture, which bakes into a model's root part. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texWidth, texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) { return new LayerDefinition(mesh, texWidth, texHeight); }

    public ModelPart m_171564_() { return mesh.m_171576_().m_171583_(texWidth, texHeight); }
}
