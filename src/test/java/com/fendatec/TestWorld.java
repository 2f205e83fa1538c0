package com.fendatec;

import com.fendatec.entity.CompanionEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The mod loaded by the stand-in host, and a server level with a stone floor at y = 63 from -24 to
 * 24, as the host would have them.
 */
public class TestWorld {
    public static final Block STONE = new Block(new Material(true));
    public static final EntityType<Zombie> ZOMBIE = EntityType.Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("test:zombie");
    public static final EntityType<Cow> COW = EntityType.Builder.m_20704_(Cow::new, MobCategory.CREATURE).m_20712_("test:cow");

    static {
        ModLoader.load(Dist.CLIENT);
        DefaultAttributes.put(ZOMBIE, Mob.m_21552_().m_22265_());
        DefaultAttributes.put(COW, Mob.m_21552_().m_22265_());
    }

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);

    public TestWorld() {
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.m_46597_(new BlockPos(x, 63, z), STONE.m_49966_());
            }
        }
    }

    public ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        player.m_6034_(x, 64, z);
        level.m_7967_(player);
        return player;
    }

    /** A new entity of the type standing on the floor at x, z. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, 64, z);
        level.m_7967_(entity);
        return entity;
    }

    /** A companion spawned by the owner with the mod's spawn item on the floor block below x, z. */
    public CompanionEntity companion(ServerPlayer owner, int x, int z) {
        useOn(owner, new ItemStack(ModItems.COMPANION_SPAWN_ITEM.get()), new BlockPos(x, 63, z), Direction.UP);
        return (CompanionEntity) level.getEntities().stream().filter(e -> e instanceof CompanionEntity).reduce((a, b) -> b).orElseThrow();
    }

    /** The player uses the stack on a block face, as the host does for a right click on a block. */
    public InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player.f_8941_.m_7179_(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    /** The player, sneaking or not, interacts with the entity holding the stack. */
    public static InteractionResult interact(ServerPlayer player, Entity target, ItemStack held, boolean sneaking) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.m_20260_(sneaking);
        return player.m_36157_(target, InteractionHand.MAIN_HAND);
    }

    public static List<String> messages(Player player) {
        return player.receivedMessages.stream().map(Component::getString).toList();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            server.runAllTasks();
        }
    }

    public static class Zombie extends Monster {
        public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    }

    public static class Cow extends Animal {
        public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }
    }
}
