// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A baked part of a model: its cubes, its children, its place and turn (pixels, radians). */
public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
        resetPose();
    }

    /** Back to the pose it was baked with. */
    public void resetPose() {
        f_104200_ = initialPose.x();
        f_104201_ = initialPose.y();
        f_104202_ = initialPose.z();
        f_104203_ = initialPose.xRot();
        f_104204_ = initialPose.yRot();
        f_104205_ = initialPose.zRot();
    }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** Moves the pose to this part's place and turn. */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    /** Hands the faces of its cubes, then its children's, to the buffer, placed by the pose. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.m_85850_().m_252922_(), buffer);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /** A box (pixels) and the six faces of its unfolded texture area. */
    public static final class Cube {
        // Corners by bits: 1 = max x, 2 = max y, 4 = max z.
        private static final int[][] FACES = {{0, 1, 5, 4}, {2, 3, 7, 6}, {0, 4, 6, 2}, {0, 1, 3, 2}, {1, 5, 7, 3}, {4, 5, 7, 6}};
        private final float[] min, max;
        private final float[][] uvs;

        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow, float texWidth, float texHeight) {
            this.min = new float[] {x - grow, y - grow, z - grow};
            this.max = new float[] {x + w + grow, y + h + grow, z + d + grow};
            float[][] px = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d}, {u, v + d, u + d, v + d + h},
                    {u + d, v + d, u + d + w, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h}, {u + d + w + d, v + d, u + 2 * (d + w), v + d + h}};
            this.uvs = new float[6][];
            for (int f = 0; f < 6; f++) uvs[f] = new float[] {px[f][0] / texWidth, px[f][1] / texHeight, px[f][2] / texWidth, px[f][3] / texHeight};
        }

        void compile(Matrix4f pose, VertexConsumer buffer) {
            for (int f = 0; f < 6; f++) {
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    Vector3f p = pose.transformPosition(new Vector3f(((c & 1) != 0 ? max : min)[0], ((c & 2) != 0 ? max : min)[1], ((c & 4) != 0 ? max : min)[2]).div(16.0F));
                    buffer.m_5483_(p.x, p.y, p.z).m_7421_(uvs[f][k == 0 || k == 3 ? 0 : 2], uvs[f][k < 2 ? 1 : 3]).m_5752_();
                }
            }
        }
    }
}
