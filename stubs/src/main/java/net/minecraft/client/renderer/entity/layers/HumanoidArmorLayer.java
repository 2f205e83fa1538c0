// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.registries.ForgeRegistries;

/** Worn armor: the inner model for leggings, the outer one for the rest, posed like the wearer's model. */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A inner, outer;

    /**
     * This stub ignores the ModelManager, unlike the host, which takes its armor-trim atlas from
     * it.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A inner, A outer, ModelManager models) {
        super(parent);
        this.inner = inner;
        this.outer = outer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            ResourceLocation id = entity.m_6844_(slot).m_41720_() instanceof ArmorItem armor && armor.m_40402_() == slot ? ForgeRegistries.ITEMS.getKey(armor) : null;
            if (id == null) continue;
            A model = slot == EquipmentSlot.LEGS ? inner : outer;
            m_117386_().m_102872_(model);
            model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = slot == EquipmentSlot.HEAD;
            model.f_102810_.f_104207_ = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
            model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = slot == EquipmentSlot.CHEST;
            model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
            // Named from the item's registry id here; the host names it from the armor material
            // instead.
            ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png");
            // Drawn untinted, with no trim or glint, unlike the host.
            model.m_7695_(poseStack, buffers.m_6299_(model.m_103119_(texture)), light, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
