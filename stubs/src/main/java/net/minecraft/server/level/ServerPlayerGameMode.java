// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

/** What a player does to blocks, with the Forge events the host posts on the way. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean m_9280_(BlockPos pos) {
        Level level = player.f_19853_;
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Destroys with drops straight after the event, without the host's game-mode checks.
        return level.m_46961_(pos, true);
    }

    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_(), hit))) {
            return InteractionResult.PASS;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        // No block use step before the item's, unlike the host.
        return stack.m_41661_(new UseOnContext(level, player, hand, stack, hit));
    }
}
