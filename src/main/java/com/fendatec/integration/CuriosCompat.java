/*
 * Copies a player's Curios state onto a companion by writing the player's handler to an NBT tag
 * and reading that tag into the companion's handler.
 */
package com.fendatec.integration;

import com.fendatec.entity.CompanionEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosCompat {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void copySlotsFromPlayer(Player player, CompanionEntity companion) {
        // Either argument being null ends the call after a warning, before any Curios handler is
        // looked up.
        if (player == null || companion == null) {
            LOGGER.warn("[FendaTec] Attempted to copy Curios slots with null player or companion.");
            return;
        }

        LazyOptional<ICuriosItemHandler> playerCuriosOpt = CuriosApi.getCuriosHelper().getCuriosHandler(player);
        LazyOptional<ICuriosItemHandler> companionCuriosOpt = CuriosApi.getCuriosHelper().getCuriosHandler(companion);

        // The nested ifPresent calls copy only when both handlers are present; if either is absent
        // the method returns silently, with no log.
        playerCuriosOpt.ifPresent(playerHandler -> {
            companionCuriosOpt.ifPresent(companionHandler -> {
                // Get the player's Curios state as an NBT Tag...
                Tag playerCuriosData = playerHandler.writeTag();

                // ...and have the companion's handler read it.
                companionHandler.readTag(playerCuriosData);

                // Logged only after readTag returns, naming the player and the companion's
                // m_20148_ value.
                LOGGER.info("[FendaTec] Successfully copied Curios slots from player {} to companion {}. This time, for real!",
                        player.m_7755_().getString(), companion.m_20148_());
            });
        });
    }
}
