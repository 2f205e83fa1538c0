/*
 * Sets up a deferred item registry in the fendatec namespace with two entries, whose suppliers
 * build the items only once the registry fires; register must receive the mod's event bus, or
 * neither RegistryObject ever resolves.
 */
package com.fendatec;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fendatec");

    // Registry for the Companion Spawn Item
    public static final RegistryObject<Item> COMPANION_SPAWN_ITEM = ITEMS.register("companion_spawn_item",
            () -> new CompanionSpawnItem(new Item.Properties()));

    /**
     * Unlike the spawn item's default Properties, this item's Properties pass through m_41487_(1).
     */
    public static final RegistryObject<Item> SEALED_COMPANION_DIAMOND = ITEMS.register("sealed_companion_diamond",
            () -> new SealedCompanionDiamondItem(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
