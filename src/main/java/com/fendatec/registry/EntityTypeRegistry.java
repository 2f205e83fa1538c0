/*
 * Registers the mod's entity types by reflection. Each public static EntityType field is handed to
 * ModRegistry with its lowercased field name as the registry name, so adding a field is enough to
 * register it.
 */
package com.fendatec.registry;

import com.fendatec.entity.TreeSanEntity;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.RegistryEvent;

public class EntityTypeRegistry {

    /**
     * Built at class load under the id "fendatec:treesan", with a 0.5 by 0.5 size.
     */
    public static final EntityType<TreeSanEntity> TREESAN=EntityType.Builder.m_20704_(TreeSanEntity::new,MobCategory.AMBIENT).
            m_20699_(0.5F,0.5F).m_20712_(new ResourceLocation("fendatec","treesan").toString());

    // Registers every non-null public EntityType field under its lowercased field name
    public static void register(RegistryEvent.Register<EntityType<?>> e) {

        // getFields returns only public fields, so a private EntityType field would be skipped.
        for (final Field field : EntityTypeRegistry.class.getFields()) {
            try {
                // Fields are read with a null instance, which works for static fields like
                // TREESAN.
                if (field.get(null) != null) {
                    // The cast requires every public field to be an EntityType. For example,
                    // TREESAN is registered as "treesan".
                    ModRegistry.register((EntityType<?>) field.get(null), field.getName().toLowerCase(Locale.ROOT),e.getRegistry());
                }
            } catch (IllegalAccessException illegalAccessException) {
                // A field that cannot be read is logged and skipped, and the loop continues.
                illegalAccessException.printStackTrace();
            }
        }
    }

}
