/*
 * Registers client-only rendering on the mod event bus: the TreeSan model layer definition,
 * renderers for the TreeSan and companion entity types, and a "soul_bar" GUI overlay drawn above
 * all others.
 */
package com.fendatec.event;

import com.fendatec.ModEntities;
import com.fendatec.client.CompanionOverlay;
import com.fendatec.client.CompanionRenderer;
import com.fendatec.client.model.TreeSanModel;
import com.fendatec.client.render.TreeSanRenderer;
import com.fendatec.registry.EntityTypeRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fendatec", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientRegistryEvents {

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(TreeSanModel.LAYER_LOCATION, TreeSanModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // EntityTypeRegistry.TREESAN is passed directly, while the companion type is resolved
        // through get() at registration time.
        event.registerEntityRenderer(EntityTypeRegistry.TREESAN, TreeSanRenderer::new);
        event.registerEntityRenderer(ModEntities.COMPANION.get(), CompanionRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The overlay lambda ignores every argument and delegates all drawing to the shared
        // CompanionOverlay instance.
        event.registerAboveAll("soul_bar", (gui, poseStack, partialTick, width, height) -> CompanionOverlay.INSTANCE.buildOverlay());
    }

}
