// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

/** One state of a block; each combination of values exists once, so states compare by identity. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    public Material m_60767_() { return block.material(); }

    public boolean m_280296_() { return m_60767_().m_76334_(); }

    public boolean m_60795_() { return block.material() == Material.f_76296_; }

    /**
     * All three arguments are ignored here and only the material's solidity decides, whereas
     * Minecraft checks the block's collision shape at that position for that entity.
     */
    public boolean m_60634_(BlockGetter level, BlockPos pos, Entity entity) { return m_280296_(); }

    public boolean m_155947_() { return block instanceof EntityBlock; }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.m_61708_() + " on " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property.m_61708_());
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.stateOf(changed);
    }

    /** Forge: whether plants grow on this block. */
    public boolean isFertile(BlockGetter level, BlockPos pos) { return block.isFertile(this, level, pos); }

    @Override public String toString() { return block + "" + values; }
}
