// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/** Draws held items; here each is recorded with the transform it was drawn at. */
public class ItemInHandRenderer {
    public record Held(ItemStack stack, boolean leftHand, Matrix4f pose) { }

    public final List<Held> rendered = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light) {
        rendered.add(new Held(stack, leftHand, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }
}
