/*
 * Registers the companion entity type under the fendatec namespace through a DeferredRegister. The
 * type builds CompanionEntity instances in the CREATURE category, and register must be called with
 * an event bus for the entry to be added.
 */
package com.fendatec;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Entries are added to ForgeRegistries.ENTITY_TYPES under the fendatec namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "fendatec");

    /**
     * Hitbox is 0.6 wide by 1.8 tall. The id string passed to build matches the registered name
     * fendatec:companion.
     */
    public static final RegistryObject<EntityType<CompanionEntity>> COMPANION =
            ENTITY_TYPES.register("companion", () -> EntityType.Builder.m_20704_(CompanionEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_(new ResourceLocation("fendatec", "companion").toString()));

    /**
     * Until this runs with a bus, COMPANION holds no entity type and can't be read.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
