/*
 * Supplies the attribute set for the TREESAN entity type when the attribute creation event fires.
 */
package com.fendatec.registry;

import com.fendatec.entity.TreeSanEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public class EntityAttributeRegistry {
    public static void register(EntityAttributeCreationEvent event)
    {
        event.put(EntityTypeRegistry.TREESAN, TreeSanEntity.createAttributes().m_22265_());
    }
}
