// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Blocks by position, block entities, entities, game time and a random; ticking ticks the entities. */
public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    public final Random f_46441_ = new Random();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    /** Sounds played, in order: what a listener nearby would hear. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    /**
     * The build limits are fixed at -64 and 320, whereas Minecraft takes them from the dimension
     * type.
     */
    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }

    /**
     * Always null, whereas a server-side level in Minecraft returns its server.
     */
    public MinecraftServer m_7654_() { return null; }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_7949_(), Blocks.f_50016_.m_49966_()); }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, no neighbours are updated and true comes back even when nothing
        // changed, unlike Minecraft.
        BlockPos key = pos.m_7949_();
        if (state.m_60795_()) blocks.remove(key); else blocks.put(key, state);
        blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock entityBlock) blockEntities.put(key, entityBlock.m_142194_(key, state));
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // Drops one of the block's own item rather than its loot table, and shows no break
        // effects, unlike Minecraft.
        if (drop && !f_46443_ && state.m_60734_().m_5456_() != net.minecraft.world.item.Items.f_41852_) {
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new ItemStack(state.m_60734_())));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_7949_()); }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        entity.f_19853_ = this;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) if (entity.m_19879_() == id) return entity;
        return null;
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Player m_46003_(UUID id) {
        for (Player player : m_6907_()) if (player.m_20148_().equals(id)) return player;
        return null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) found.add(type.cast(entity));
        }
        return found;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { }

    /** One game tick: time moves on and every entity in the level ticks; removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
