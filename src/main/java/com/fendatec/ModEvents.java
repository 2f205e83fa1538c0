package com.fendatec;

import com.fendatec.entity.CompanionEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers on the event bus for the fendatec mod id, so onLivingDeath runs for every living
 * entity's death.
 */
@Mod.EventBusSubscriber(modid = "fendatec")
public class ModEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only companions are handled; every other entity's death passes through unchanged.
        if (event.getEntity() instanceof CompanionEntity companion) {
            // Check if the companion has an Undying Totem equipped
            if (companion.hasUndyingTotemEffect()) {
                // Get the owner if it's a player
                Player owner = companion.m_269323_() instanceof Player player ? player : null;

                // Without a player owner the death is not cancelled, so the totem saves the
                // companion only when there is a player to seal it for.
                if (owner != null) {
                    // Cancel the death event
                    event.setCanceled(true);

                    // Play a sound at the companion's position
                    companion.m_9236_().m_6263_(null, companion.m_20185_(),
                            companion.m_20186_(), companion.m_20189_(),
                            SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // Seal the companion into an item
                    companion.sealIntoItem(owner, true);
                }
            }
        }
    }
}
