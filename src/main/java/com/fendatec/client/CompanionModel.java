package com.fendatec.client;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ShieldItem;

import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Humanoid model that eases into a sprint pose and overrides limbs for sitting and guarding.
 */
public class CompanionModel extends HumanoidModel<CompanionEntity> {

    // Tracks each companion's animation progress from walking to a full sprint, since one model
    // poses them all.
    private final Map<CompanionEntity, Float> sprintProgress = new WeakHashMap<>();

    public CompanionModel(ModelPart root) {
        super(root);

        // Reset the arms' base X rotation
        f_102812_.f_104203_ = 0.0F;
        f_102811_.f_104203_ = 0.0F;
    }

    @Override
    public void m_6973_(@NotNull CompanionEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Smoothly transition the sprint state for fluid animations
        float targetSprintProgress = entity.m_20142_() ? 1.0F : 0.0F;
        // Moves 10% of the remaining distance per call: from 0 toward 1 it goes 0.1, 0.19, 0.271,
        // so it never exactly reaches the target and the 0.01 thresholds treat near-zero as off.
        // The easing speed follows how often this method is called for that companion.
        float sprintProgress = Mth.m_14179_(0.1F, this.getSprintProgress(entity), targetSprintProgress);
        this.sprintProgress.put(entity, sprintProgress);

        // The base pose is computed first so the overrides below replace or scale it rather than
        // being overwritten.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Sitting returns early, skipping the sprint and guard adjustments.
        if (entity.m_20089_() == Pose.SITTING) {
            this.f_102811_.f_104203_ = -0.62831855F; // -36 degrees in radians
            this.f_102812_.f_104203_ = -0.62831855F; // -36 degrees in radians
            this.f_102813_.f_104203_ = -1.4137167F;  // Sitting leg position
            this.f_102813_.f_104204_ = 0.31415927F;
            this.f_102813_.f_104205_ = 0.07853982F;
            this.f_102814_.f_104203_ = -1.4137167F;  // Sitting leg position
            this.f_102814_.f_104204_ = -0.31415927F;
            this.f_102814_.f_104205_ = -0.07853982F;
            return;
        }

        // Sprint and guard poses apply only while f_102608_ is not positive.
        if (this.f_102608_ <= 0.0F) {
            // Lerp between the walking pose and the sprinting pose based on our progress value.
            if (sprintProgress > 0.01F) {
                // More dynamic leg swing for a running feel
                float strideMultiplier = 1.0F + (0.2F * sprintProgress);
                // Stride grows with progress: 1.1 at 0.5, 1.2 at full sprint.
                this.f_102813_.f_104203_ *= strideMultiplier;
                this.f_102814_.f_104203_ *= strideMultiplier;

                // Sprint pose for the right arm
                float targetSprintX = 0.6F;
                float targetSprintY = -0.7F;
                float targetSprintZ = 1.0F;

                // Lerp each part of the right arm towards the sprint pose
                this.f_102811_.f_104203_ = Mth.m_14179_(sprintProgress, this.f_102811_.f_104203_, targetSprintX);
                this.f_102811_.f_104204_ = Mth.m_14179_(sprintProgress, this.f_102811_.f_104204_, targetSprintY);
                this.f_102811_.f_104205_ = Mth.m_14179_(sprintProgress, this.f_102811_.f_104205_, targetSprintZ);

                // Lerp the left arm towards its sprint pose
                this.f_102812_.f_104203_ = Mth.m_14179_(sprintProgress, this.f_102812_.f_104203_, -0.5F);
                this.f_102812_.f_104204_ = Mth.m_14179_(sprintProgress, this.f_102812_.f_104204_, 0.4F);

                // Vertical bounce of body, head and arms driven by the walk cycle
                float bounce = Mth.m_14031_(limbSwing) * 0.4F * limbSwingAmount * sprintProgress;
                this.f_102810_.f_104201_ += bounce;
                this.f_102808_.f_104201_ += bounce;
                this.f_102812_.f_104201_ += bounce;
                this.f_102811_.f_104201_ += bounce;

            } else if (entity.m_5912_()) {
                // Guard pose while aggressive, raising a shield held in the off hand
                this.f_102811_.f_104203_ = -0.5F;
                this.f_102811_.f_104204_ = -0.3F;
                if (entity.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof ShieldItem) {
                    this.f_102812_.f_104203_ = -0.6F;
                    this.f_102812_.f_104204_ = 0.5F;
                }
            }
        }
        // Runs after every change to f_102808_, including the bounce, so it sees the final values.
        this.f_102809_.m_104315_(this.f_102808_);
    }

    /**
     * The renderer reads this to scale its lean; the value lags behind the actual sprint state.
     */
    public float getSprintProgress(CompanionEntity entity) {
        return this.sprintProgress.getOrDefault(entity, 0.0F);
    }
}
