// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
    public static final BlockEntityType<?> f_58920_ = new BlockEntityType<>();
}
