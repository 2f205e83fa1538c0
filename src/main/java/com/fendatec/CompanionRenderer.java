/*
 * Draws the companion with a CompanionModel baked from COMPANION_LAYER, a 0.5 shadow radius and
 * one fixed texture for every companion. The armor layer uses two more CompanionModel instances,
 * built from the inner and outer armor layers, so armor follows the same sitting limb angles.
 * m_7523_ applies the parent's transforms and then shifts the pose stack down while sitting.
 */
package com.fendatec;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.NotNull;

public class CompanionRenderer extends HumanoidMobRenderer<CompanionEntity, CompanionModel> {

    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("fendatec", "textures/entity/companion.png");

    public CompanionRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new CompanionModel(pContext.m_174023_(ModModelLayers.COMPANION_LAYER)), 0.5F);

        // Armor rendering layer.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new CompanionModel(pContext.m_174023_(ModelLayers.f_171164_)), // INNER_ARMOR
                new CompanionModel(pContext.m_174023_(ModelLayers.f_171165_)), // OUTER_ARMOR
                pContext.m_266367_()));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull CompanionEntity pEntity) {
        // The same texture is returned whatever the entity's state.
        return DEFAULT_TEXTURE;
    }

    @Override
    protected void m_7523_(@NotNull CompanionEntity pEntity, @NotNull PoseStack pPoseStack, float pAgeInTicks, float pBodyYaw, float pPartialTicks) {
        super.m_7523_(pEntity, pPoseStack, pAgeInTicks, pBodyYaw, pPartialTicks);

        // Lower the body while sitting.
        if (pEntity.m_20089_() == Pose.SITTING) {
            // Runs after the parent's transforms and lowers the whole model by 0.4 units while the
            // pose is SITTING.
            pPoseStack.m_85837_(0.0D, -0.4000000059604645D, 0.0D);
        }
    }
}
