package com.fendatec.client;

import com.fendatec.entity.CompanionEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class CompanionRenderer extends HumanoidMobRenderer<CompanionEntity, CompanionModel> {

    /**
     * Used when no skin resolves or the lookup throws.
     */
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("fendatec", "textures/entity/companion.png");

    public CompanionRenderer(EntityRendererProvider.Context context) {
        // Uses the custom CompanionModel
        super(context, new CompanionModel(context.m_174023_(ModelLayers.f_171162_)), 0.5F);

        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));

        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull CompanionEntity entity) {
        // Any exception during skin lookup falls back to the default texture instead of
        // interrupting rendering.
        try {
            // An explicit skin owner name takes precedence
            String skinOwnerName = entity.getSkinOwnerName();

            // An empty skin owner name counts as unset.
            if (skinOwnerName != null && !skinOwnerName.isEmpty()) {
                GameProfile profile = new GameProfile(null, skinOwnerName);
                return getPlayerSkin(profile);
            }

            // Otherwise use the owning player's skin
            LivingEntity owner = entity.m_269323_();
            // Owners that are not players, and companions with no owner, get the default texture.
            if (owner instanceof Player player) {
                return getPlayerSkin(player.m_36316_());
            }
        } catch (Exception e) {
            return DEFAULT_TEXTURE;
        }

        return DEFAULT_TEXTURE;
    }

    private ResourceLocation getPlayerSkin(GameProfile profile) {
        Minecraft minecraft = Minecraft.m_91087_();
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = minecraft.m_91109_().m_118815_(profile);
        // A texture map without a SKIN entry yields the default texture.
        if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
            return minecraft.m_91109_().m_118825_(map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
        }
        return DEFAULT_TEXTURE;
    }

    @Override
    protected void m_7523_(@NotNull CompanionEntity entity, @NotNull PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTicks) {
        // The base transforms run first; the sitting drop and sprint lean are applied on top of
        // them.
        super.m_7523_(entity, poseStack, ageInTicks, bodyYaw, partialTicks);

        if (entity.m_20089_() == Pose.SITTING) {
            poseStack.m_85837_(0.0D, -0.41999998688697815D, 0.0D);
        }

        // Get the sprint progress from the model to synchronize the render effects.
        // This makes the forward lean animate smoothly instead of instantly.
        float sprintProgress = this.m_7200_().getSprintProgress(entity);

        // Lean and drop share the model's eased progress, so body lean and limb poses blend in
        // together; below 0.01 both are skipped.
        if (sprintProgress > 0.01F) {
            // The maximum lean angle. Negative values lean forward.
            float maxLeanAngle = -25.0F;

            // Interpolate the lean angle based on the sprint progress.
            float currentLeanAngle = maxLeanAngle * sprintProgress;

            // A small downward offset scaled by the sprint progress.
            float maxOffset = -0.2F;
            // At progress 0.5 the lean is -12.5 degrees and the drop -0.1; at 1.0, -25 degrees and
            // -0.2. The translation follows the rotation, so it moves along the rotated axis.
            float currentOffset = maxOffset * sprintProgress;

            // Apply the final transformations to the PoseStack.
            // Rotate around the X-axis (pitch).
            poseStack.m_252781_(Axis.f_252529_.m_252977_(currentLeanAngle));
            // Translate downwards on the Y-axis.
            poseStack.m_85837_(0.0D, currentOffset, 0.0D);
        }
    }
}
