// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

public class Block implements ItemLike {
    private final Material material;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;
    private Item item = Items.f_41852_;

    public Block(Material material) {
        this.material = material;
        Map<Property<?>, Comparable<?>> defaults = new HashMap<>();
        for (Property<?> property : properties()) defaults.put(property, property.m_6908_().get(0));
        this.defaultState = stateOf(defaults);
    }

    /** The properties this kind of block has; the first value of each is the default. */
    protected List<Property<?>> properties() { return List.of(); }

    public BlockState stateOf(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new BlockState(this, v));
    }

    public Material material() { return material; }

    public BlockState m_49966_() { return defaultState; }

    /** The item this block drops and is placed from. */
    @Override public Item m_5456_() { return item; }

    public Block setItem(Item item) { this.item = item; return this; }

    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) { return false; }
}
