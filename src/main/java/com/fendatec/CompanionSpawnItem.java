/*
 * Item that, when used on a block on the server side, creates a companion just above the clicked
 * block, assigns the using player as its owner and adds it to the level. When the curios mod is
 * loaded it also copies slots from the player to the new companion, and unless the player's
 * m_150110_ flag is set, one item is consumed.
 */
package com.fendatec;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.integration.CuriosCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

public class CompanionSpawnItem extends Item {
    public CompanionSpawnItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        // All spawning happens only when m_5776_ is false; the return value below is still
        // computed on both sides.
        if (!level.m_5776_()) {
            Player player = pContext.m_43723_();
            // Without a player there is no owner to assign, so the use fails.
            if (player == null) return InteractionResult.FAIL;

            BlockPos positionClicked = pContext.m_8083_();
            // Raised by 1.2 on the y axis from the vector m_82539_ derives from the clicked block.
            Vec3 spawnPos = Vec3.m_82539_(positionClicked).m_82520_(0, 1.2, 0);

            CompanionEntity companion = new CompanionEntity(ModEntities.COMPANION.get(), level);
            companion.m_146884_(spawnPos);

            // The owner is set before m_7967_ adds the entity to the level.
            companion.setOwner(player);

            level.m_7967_(companion);

            // The compat call is guarded by the mod-loaded check, so CuriosCompat is only used
            // when curios is present.
            if (ModList.get().isLoaded("curios")) {
                CuriosCompat.copySlotsFromPlayer(player, companion);
            }

            if (!player.m_150110_().f_35937_) {
                // Shrinks the held stack by one; skipped when the player's m_35937_ flag is set.
                pContext.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
