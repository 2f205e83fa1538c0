// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Material;

public class FlowerBlock extends Block {
    public FlowerBlock(Material material) { super(material); }
}
