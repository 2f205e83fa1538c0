// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Material material) { super(material); }

    @Override protected List<Property<?>> properties() { return List.of(f_52244_); }
}
