/*
 * Ties world events to each player's soul factor capability, which attachCap adds to every Player.
 * Kills by a player and broken flowers change the factor, and a player tick sends the current
 * value to that player's client whenever the m_46467_ value is a multiple of 20. Interacting with
 * a flower while holding Items.f_42417_ and having a positive factor consumes one item, spawns a
 * TreeSanEntity owned by that player in the flower's place, removes the flower and charges a
 * quarter of SOUL_FACTOR_MAX.
 */
package com.fendatec.event;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.capabilities.SoulFactorStorageProvider;
import com.fendatec.config.Config;
import com.fendatec.entity.TreeSanEntity;
import com.fendatec.network.PacketHandler;
import com.fendatec.network.PacketSoulFactor;
import com.fendatec.registry.EntityTypeRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fmllegacy.network.NetworkDirection;

@Mod.EventBusSubscriber(modid = "fendatec")
public class ModEvent {

    @SubscribeEvent
    public static void soulCapMobKill(LivingDeathEvent event){
        Level world = event.getEntity().f_19853_;

        // Only kills whose m_7639_ source is a Player count, and only when f_46443_ is false.
        if (event.getSource().m_7639_() instanceof Player player){
            if(!world.f_46443_){
                if(event.getEntity() instanceof LivingEntity) {
                    SoulFactorEvent.entityKill(event.getEntity(), player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onFlowerDestroy(BlockEvent.BreakEvent event){
        Player player = event.getPlayer();
        Level level = player.f_19853_;
        BlockPos pos = event.getPos();

        // The block is checked before it is gone, so each broken flower costs 2, taking a factor
        // of 5 to 3; this handler has no side check.
        if(level.m_8055_(pos).m_60734_() instanceof FlowerBlock){
            SoulFactorCap.setSoulFactor(player, SoulFactorCap.getSoulFactor(player) - 2);
        }
    }

    @SubscribeEvent
    public static void attachCap(AttachCapabilitiesEvent<Entity> event){
        Entity entity = event.getObject();
        if(entity instanceof Player){
            // Every Player gets the soul_factor capability under the fendatec namespace.
            event.addCapability(new ResourceLocation("fendatec", "soul_factor"), new SoulFactorStorageProvider());
        }
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event){
        Player player = event.player;

        if(!player.f_19853_.m_5776_()){
            if(player.f_19853_.m_46467_() % 20 == 0){
                // The cast to ServerPlayer relies on players in a level where m_5776_ is false
                // being server players; the packet carries the UUID and the factor.
                PacketHandler.INSTANCE.sendTo(new PacketSoulFactor(player.m_142081_(), SoulFactorCap.getSoulFactor(player)), ((ServerPlayer)player).f_8906_.m_6198_(), NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }

    @SubscribeEvent
    public static void updateSummoning(PlayerInteractEvent event){
        Player player = event.getPlayer();
        Level level = player.f_19853_;
        if(level.m_5776_()) return;
        if(player.m_21205_().m_41720_() == Items.f_42417_){
            // The factor must be strictly positive; zero or negative blocks summoning.
            if(SoulFactorCap.getSoulFactor(player) > 0) {
                BlockPos pos = event.getPos();
                if (level.m_8055_(pos).m_60734_() instanceof FlowerBlock) {
                    player.m_21205_().m_41774_(1);
                    TreeSanEntity treesan = new TreeSanEntity(EntityTypeRegistry.TREESAN, level);
                    // Adding 0.5 to each coordinate centers the new entity in the flower's block.
                    treesan.m_6034_(pos.m_123341_() + 0.5f, pos.m_123342_() + 0.5f, pos.m_123343_() + 0.5f);
                    // Only the UUID is set; the entity resolves the live Player itself on its next
                    // update.
                    treesan.setOwner(player.m_142081_());
                    level.m_7967_(treesan);
                    level.m_46961_(pos, false);
                    // Integer division, so 100 costs 25 and 10 costs 2. A soul factor of 5 with a maximum of 100 drops to -20, which angers the
                    // new companion.
                    SoulFactorCap.setSoulFactor(player, SoulFactorCap.getSoulFactor(player) - Config.SOUL_FACTOR_MAX.get() / 4);
                }
            }
        }
    }

}
