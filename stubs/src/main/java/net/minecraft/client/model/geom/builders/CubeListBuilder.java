// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

/** The cubes of a part, each with the corner of its texture area. */
public class CubeListBuilder {
    record CubeDefinition(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
        ModelPart.Cube bake(int texWidth, int texHeight) { return new ModelPart.Cube(u, v, x, y, z, w, h, d, grow, texWidth, texHeight); }
    }

    final List<CubeDefinition> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return addBox(x, y, z, w, h, d, 0.0F); }

    /** A box grown by {@code grow} on every side, on the same texture area (armor over a body). */
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, float grow) {
        cubes.add(new CubeDefinition(u, v, x, y, z, w, h, d, grow));
        return this;
    }
}
