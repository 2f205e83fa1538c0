// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;

    /**
     * Only the type is kept; Minecraft's BlockEntity also stores the position and state given to
     * it.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; }

    public BlockEntityType<?> m_58903_() { return type; }

    protected void m_183515_(CompoundTag tag) { }

    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
