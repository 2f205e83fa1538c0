// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Block f_50016_ = new Block(Material.f_76296_);
}
