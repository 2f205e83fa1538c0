/*
 * Registers one creative mode tab under the fendatec namespace whose icon and only entry are the
 * companion spawn item. The tab is defined through a DeferredRegister, so it only exists once
 * register is called with an event bus.
 */
package com.fendatec;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    /**
     * Tab entries go into the registry keyed by f_279569_.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "fendatec");

    public static final RegistryObject<CreativeModeTab> COMPANION_TAB = CREATIVE_MODE_TABS.register("companion_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.COMPANION_SPAWN_ITEM.get()))
                    .m_257941_(Component.m_237115_("creativetab.companion_tab"))
                    .m_257501_((pParameters, pOutput) -> {
                        pOutput.m_246326_(ModItems.COMPANION_SPAWN_ITEM.get());
                    })
                    .m_257652_()
    );

    /**
     * Has to run with the bus passed in, or the tab never reaches the registry.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
