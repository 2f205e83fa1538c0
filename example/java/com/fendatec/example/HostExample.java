/*
 * Runs the mod outside a game client. Mod loading comes first. A server, a level, a stone floor
 * and one player are then built by hand, and the player's use of the spawn item is sent through
 * the player's f_8941_ handler as if it had clicked the floor. Forty ticks then give the mod time
 * to react. The result is read back from the level's entities and from the player's soul factor
 * capability.
 */
package com.fendatec.example;

import com.fendatec.ModItems;
import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.entity.CompanionEntity;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part, and no more: load the mod, make a small server level with a floor and a player,
 * let the player use the companion spawn item on the floor, tick a little and show what the mod did.
 */
public class HostExample {
    public static void main(String[] args) {
        // Loading must come before ModItems.COMPANION_SPAWN_ITEM is read at spawn time, because
        // that registry object is filled only while the mod loads.
        ModLoader.load(Dist.DEDICATED_SERVER);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        Block stone = new Block(new Material(true));
        // x and z each run from -8 to 8 inclusive, which gives 17 by 17 = 289 stone blocks at y
        // 63, so the target block 3, 63, 3 lies well inside the floor.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), stone.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Alex"));
        player.m_6034_(0.5, 64, 0.5);
        level.m_7967_(player);

        ItemStack spawnItem = new ItemStack(ModItems.COMPANION_SPAWN_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, spawnItem);
        BlockPos floor = new BlockPos(3, 63, 3);
        player.f_8941_.m_7179_(player, level, spawnItem, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false));
        // Tasks queued during a tick are run before the next tick starts.
        for (int tick = 0; tick < 40; tick++) {
            level.tick();
            server.runAllTasks();
        }

        // A companion with no owner prints as nobody, instead of failing on the null owner.
        level.getEntities().stream().filter(e -> e instanceof CompanionEntity).map(e -> (CompanionEntity) e).forEach(companion ->
                System.out.printf("Companion owned by %s, state %s, at %s%n",
                        companion.m_269323_() == null ? "nobody" : companion.m_269323_().m_7755_().getString(),
                        companion.getCompanionState(), companion.m_20182_()));
        // Reads 0 if the player has no soul factor capability.
        System.out.printf("%s's soul factor: %d%n", player.m_7755_().getString(), SoulFactorCap.getSoulFactor(player));
    }
}
