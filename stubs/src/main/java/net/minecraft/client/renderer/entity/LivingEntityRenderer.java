// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a living entity with its model: turns the pose to the body's yaw, poses the model, hands it
 * to the buffer of its texture's render type, then the layers. The stand-in's entities keep no walk
 * state, so the model gets no limb swing.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTicks;
        float headPitch = entity.m_146909_();
        m_7523_(entity, poseStack, ageInTicks, yaw, partialTicks);
        // Model space points down, with the feet 24 px (1.5 blocks) below its origin.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.5D, 0.0D);
        f_115290_.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, headPitch);
        f_115290_.m_7695_(poseStack, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_) layer.m_6494_(poseStack, buffers, light, entity, 0.0F, 0.0F, partialTicks, ageInTicks, 0.0F, headPitch);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffers, light);
    }

    /** Turns the model to face the body's yaw. */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTicks) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
    }
}
