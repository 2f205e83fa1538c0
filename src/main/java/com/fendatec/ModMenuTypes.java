package com.fendatec;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fendatec");

    /**
     * Built from CompanionMenu's buffer constructor, so the client's menu finds the companion by the
     * entity id the server writes.
     */
    public static final RegistryObject<MenuType<CompanionMenu>> COMPANION_MENU = MENUS.register("companion_menu",
            () -> IForgeMenuType.create(CompanionMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
