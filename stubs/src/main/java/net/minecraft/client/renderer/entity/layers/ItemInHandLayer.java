// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Held items, at the end of the right arm (main hand) and of the left arm (off hand). */
public class ItemInHandLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.m_21120_(hand);
            if (stack.m_41619_()) continue;
            // Off hand always means the left arm in this stub, unlike the host, which puts the
            // main hand in the left arm of a left-handed entity.
            boolean left = hand == InteractionHand.OFF_HAND;
            poseStack.m_85836_();
            (left ? m_117386_().f_102812_ : m_117386_().f_102811_).m_104299_(poseStack);
            poseStack.m_85837_(0.0D, 10.0D / 16.0D, 0.0D);
            itemInHandRenderer.renderItem(entity, stack, left, poseStack, buffers, light);
            poseStack.m_85849_();
        }
    }
}
