// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;
    private final float toughness;

    /**
     * Defense and toughness are passed directly, whereas Minecraft reads them from an armor
     * material.
     */
    public ArmorItem(EquipmentSlot slot, int defense, float toughness, Item.Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
        this.toughness = toughness;
    }

    public EquipmentSlot m_40402_() { return slot; }

    public int m_40404_() { return defense; }

    public float m_40405_() { return toughness; }
}
