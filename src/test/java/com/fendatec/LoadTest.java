/*
 * Tests that loading the mod registers its items, entity types, default attributes, creative tab,
 * menu type, configs, capability, packet channel, event handlers, renderers, model layer and
 * overlay. It also checks what the companion tab shows. Loading happens once, in TestWorld's
 * static setup, which the static block here forces before any test runs. The tests only read
 * global registries, so their order does not matter.
 */
package com.fendatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.config.Config;
import com.fendatec.client.model.TreeSanModel;
import com.fendatec.event.ClientRegistryEvents;
import com.fendatec.event.ModEvent;
import com.fendatec.network.PacketHandler;
import com.fendatec.network.PacketSoulFactor;
import com.fendatec.registry.CapRegistry;
import com.fendatec.registry.EntityTypeRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Looks up entries of the "fendatec" namespace in the registries that loading filled.
 */
class LoadTest {
    static {
        // Creating a TestWorld runs its static initializer, which loads the mod for Dist.CLIENT
        // and fills every registry checked below.
        new TestWorld();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("fendatec", path);
    }

    @Test
    void l1_theLoadedModRegistersItsParts() {
        assertInstanceOf(CompanionSpawnItem.class, ForgeRegistries.ITEMS.getValue(id("companion_spawn_item")));
        assertInstanceOf(SealedCompanionDiamondItem.class, ForgeRegistries.ITEMS.getValue(id("sealed_companion_diamond")));
        assertEquals(ModEntities.COMPANION.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("companion")));
        assertEquals(EntityTypeRegistry.TREESAN, ForgeRegistries.ENTITY_TYPES.getValue(id("treesan")));
        // Each entity type must come with default attributes; the expected values are 20 and 35.
        assertEquals(20.0, DefaultAttributes.m_22297_(ModEntities.COMPANION.get()).m_22245_(Attributes.f_22276_));
        assertEquals(35.0, DefaultAttributes.m_22297_(EntityTypeRegistry.TREESAN).m_22245_(Attributes.f_22277_));
        assertNotNull(ForgeRegistries.byName(new ResourceLocation("creative_mode_tab")).getValue(id("companion_tab")));
        assertEquals(ModMenuTypes.COMPANION_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(id("companion_menu")));

        List<ModConfig> configs = ModLoadingContext.get().getConfigs();
        // Both configs are registered in this order: ModConfigs.SPEC first, then Config.CONFIG.
        assertEquals(List.of(ModConfigs.SPEC, Config.CONFIG), configs.stream().map(ModConfig::getSpec).toList());
        // Two distinct file names mean the two configs do not share one file.
        assertEquals(2, configs.stream().map(ModConfig::getFileName).distinct().count());

        assertNotNull(CapRegistry.SOULFACTOR);
        // A non-null encoding shows the channel knows PacketSoulFactor.
        assertTrue(PacketHandler.INSTANCE.encode(new PacketSoulFactor(UUID.randomUUID(), 3)) != null);

        // Handler classes must be registered on both buses: game events on the Forge bus, and mod
        // setup and client registration on the mod bus.
        List<Object> forgeBus = ((EventBus) MinecraftForge.EVENT_BUS).registered();
        assertTrue(forgeBus.containsAll(List.of(ModEvents.class, ModEvent.class, Config.class)));
        List<Object> modBus = ((EventBus) ModLoader.modEventBus("fendatec")).registered();
        assertTrue(modBus.containsAll(List.of(FendatecMod.class, ClientRegistryEvents.class)));

        // Renderers for both entity types, the tree spirit's model layer and the soul_bar overlay
        // are registered on the client side.
        assertTrue(EntityRenderers.PROVIDERS.keySet().containsAll(List.of(ModEntities.COMPANION.get(), EntityTypeRegistry.TREESAN)));
        assertTrue(LayerDefinitions.MOD_LAYERS.containsKey(TreeSanModel.LAYER_LOCATION));
        assertNotNull(GuiOverlayManager.findOverlay(id("soul_bar")));
    }

    @Test
    void l2_creativeTabShowsTheSpawnItem() {
        CreativeModeTab tab = ModCreativeTabs.COMPANION_TAB.get();
        // The tab's icon is the spawn item and its title reads "Companion".
        assertEquals(ModItems.COMPANION_SPAWN_ITEM.get(), tab.m_40787_().m_41720_());
        assertEquals("Companion", tab.m_40786_().getString());
        List<ItemStack> shown = tab.m_261235_();
        // The tab lists exactly one stack, the spawn item.
        assertEquals(1, shown.size());
        assertEquals(ModItems.COMPANION_SPAWN_ITEM.get(), shown.get(0).m_41720_());
    }
}
