/*
 * Humanoid model for the companion. After the parent sets the usual animation pose, this model
 * overrides limb rotations whenever the entity's pose is SITTING. Both arms get the same x
 * rotation. The two legs share an x rotation and take opposite-signed y and z rotations, so they
 * splay symmetrically.
 */
package com.fendatec;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.NotNull;

public class CompanionModel extends HumanoidModel<CompanionEntity> {

    public CompanionModel(ModelPart pRoot) {
        super(pRoot);
    }

    @Override
    public void m_6973_(@NotNull CompanionEntity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // The parent runs first so the sitting values overwrite its rotations rather than being
        // overwritten by them.
        super.m_6973_(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);

        // Custom arm and leg rotations for the sitting pose.
        if (pEntity.m_20089_() == Pose.SITTING) {
            this.f_102811_.f_104203_ = -0.62831855F;
            this.f_102812_.f_104203_ = -0.62831855F;
            this.f_102813_.f_104203_ = -1.4137167F;
            this.f_102813_.f_104204_ = 0.31415927F;
            this.f_102813_.f_104205_ = 0.07853982F;
            this.f_102814_.f_104203_ = -1.4137167F;
            this.f_102814_.f_104204_ = -0.31415927F;
            this.f_102814_.f_104205_ = -0.07853982F;
        }
    }
}
