/*
 * Renders the treesan mob with its model, scaled by the entity's size percent and textured
 * according to its anger state.
 */
package com.fendatec.client.render;

import com.fendatec.client.model.TreeSanModel;
import com.fendatec.entity.TreeSanEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TreeSanRenderer extends MobRenderer<TreeSanEntity, TreeSanModel<TreeSanEntity>> {
    private static ResourceLocation TEXTURE = new ResourceLocation("fendatec", "textures/entity/treesan.png");
    private static ResourceLocation TEXTURE_EVIL = new ResourceLocation("fendatec", "textures/entity/treesan_evil.png");

    public TreeSanRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0, is MobRenderer's shadow radius.
        super(context, new TreeSanModel<TreeSanEntity>(context.m_174023_(TreeSanModel.LAYER_LOCATION)), 0);
    }

    @Override
    public void m_7392_(TreeSanEntity entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        float percent = entityIn.getSizePercent();
        // The same percent goes to m_85841_ on all three axes before super draws, so everything
        // super draws follows it; 0.5 halves each axis.
        matrixStackIn.m_85841_(percent, percent, percent);
        super.m_7392_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
    }

    @Override
    public ResourceLocation m_5478_(TreeSanEntity entity) {
        // This is asked again on every call, so a change in isAngry shows on the next draw.
        return entity.isAngry() ? TEXTURE_EVIL : TEXTURE;
    }
}
