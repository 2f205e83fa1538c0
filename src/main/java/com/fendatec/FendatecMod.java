/*
 * Mod entry point for fendatec. The constructor hooks the item, entity, creative tab and menu
 * registers onto the mod event bus and registers two COMMON config files. The static handlers are
 * picked up through the MOD-bus subscriber annotation. They fill in entity types and attributes,
 * then register capabilities and the packet channel at common setup.
 */
package com.fendatec;

import com.fendatec.config.Config;
import com.fendatec.entity.CompanionEntity;
import com.fendatec.network.PacketHandler;
import com.fendatec.registry.CapRegistry;
import com.fendatec.registry.EntityAttributeRegistry;
import com.fendatec.registry.EntityTypeRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("fendatec")
@Mod.EventBusSubscriber(modid = "fendatec", bus = Mod.EventBusSubscriber.Bus.MOD)
public class FendatecMod {

    public FendatecMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        // Each spec gets its own file name, so dialogue settings and soul factor settings live in
        // separate files.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigs.SPEC, "fendatec-dialogue.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.CONFIG, "fendatec-soulfactor.toml");
    }

    @SubscribeEvent
    public static void registerEntityTypes(RegistryEvent.Register<EntityType<?>> event) {
        EntityTypeRegistry.register(event);
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // The companion's attributes are put here directly, while other entities' attributes come
        // from EntityAttributeRegistry.
        event.put(ModEntities.COMPANION.get(), CompanionEntity.createAttributes().m_22265_());
        EntityAttributeRegistry.register(event);
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // Common setup fires on both sides, so the capability and the channel exist on client and
        // server alike.
        CapRegistry.register();
        PacketHandler.register();
    }
}
