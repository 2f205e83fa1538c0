/*
 * Runs a treesan's area effects on runs where the level's m_46467_ is a multiple of 20. update
 * chooses the three calm or the three angry handlers by isAngry, and each handler returns unless
 * the treesan's phase ordinal reaches its own threshold. Calm handlers move orbs and items toward
 * the treesan, grow and plant crops, and damage one monster; angry handlers break a surface block,
 * damage any living entity and place a lightning bolt. updatePhase1 has no m_5776_ check, while
 * the other five handlers return when level.m_5776_() is true. getSurface supplies the block
 * positions for the column-based effects.
 */
package com.fendatec.entity;

import com.fendatec.config.Config;
import com.fendatec.utils.PhaseUtils;
import com.fendatec.utils.SoulFactorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Radius, phase, soul factor and config values are read again on every call, so changes take
 * effect on the next run.
 */
public class PhaseManager {
    TreeSanEntity treesan;
    Level level;
    Random random;

    public PhaseManager(TreeSanEntity treeSanEntity){
        treesan = treeSanEntity;
        level = treesan.f_19853_;
        // This is the level's own Random, not a new one, so every draw here advances the level's
        // generator.
        random = level.f_46441_;
    }

    public void update(){
        // If update is not called on a tick whose value is a multiple of 20, that run is lost
        // rather than delayed.
        if(level.m_46467_() % 20 != 0)
            return;

        // All three handlers of the chosen mood are called in order, and each compares the phase
        // ordinal with its own threshold, so a higher phase also runs the lower handlers whose
        // thresholds it reaches.
        if(!treesan.isAngry()){
            updatePhase1();
            updatePhase2();
            updatePhase3();
        }
        else {
            updateAngryPhase1();
            updateAngryPhase2();
            updateAngryPhase3();
        }
    }

    private void updatePhase1(){
        // Pull nearby orbs and items toward the treesan
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_1.ordinal())
            return;

        // This is a cube of half-side getRadiusPercent around the treesan, so a radius of 4 at x
        // 100 spans x 96 to 104.
        AABB box = new AABB(
                treesan.m_20185_() - treesan.getRadiusPercent(), treesan.m_20186_() - treesan.getRadiusPercent(), treesan.m_20189_() - treesan.getRadiusPercent(),
                treesan.m_20185_() + treesan.getRadiusPercent(), treesan.m_20186_() + treesan.getRadiusPercent(), treesan.m_20189_() + treesan.getRadiusPercent()
        );
        List<Entity> entities = new ArrayList<>();
        entities.addAll(level.m_45976_(ExperienceOrb.class, box));
        entities.addAll(level.m_45976_(ItemEntity.class, box));

        for(Entity entity : entities){
            double dx = treesan.m_20185_() - entity.m_20185_();
            double dy = treesan.m_20186_() - entity.m_20186_();
            double dz = treesan.m_20189_() - entity.m_20189_();

            // This passes 5 percent of the offset from the entity to the treesan, so an item 10
            // blocks east gets (-0.5, 0, 0); farther entities get larger vectors.
            entity.m_20256_(new Vec3(dx, dy, dz).m_82490_(0.05f));
            // Nothing in this class sets m_20242_ back to false on these entities.
            entity.m_20242_(true);
        }
    }

    private void updatePhase2(){
        // grow crops & plant nearby seeds at random positions of the area
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_2.ordinal())
            return;

        if(level.m_5776_())
            return;

        // The number of tries per run is getRadiusPercent times 10, so a radius of 2.5 gives 25
        // tries.
        for(int i=0 ; i<treesan.getRadiusPercent()*10 ; i++){
            // The offset is nextInt((int)(r*2)) minus r, so r 2.5 gives a bound of 5 and offsets
            // from -2.5 to 1.5; r must be at least 0.5, since nextInt rejects a bound of 0.
            double x = treesan.m_20185_() + (random.nextInt((int)(treesan.getRadiusPercent()*2)) - treesan.getRadiusPercent());
            double z = treesan.m_20189_() + (random.nextInt((int)(treesan.getRadiusPercent()*2)) - treesan.getRadiusPercent());
            // The search starts 5 above f_19855_. m_7494_ then moves to the block above the first
            // solid one.
            BlockPos pos = new BlockPos(x, treesan.f_19855_ + 5, z);
            pos = getSurface(pos).m_7494_();
            BlockState state = level.m_8055_(pos);
            // Only states carrying CropBlock's age property are changed here; any other block at
            // pos is left alone.
            if (state.m_61138_(CropBlock.f_52244_)) {
                int age = state.m_61143_(CropBlock.f_52244_);
                // The last age is the property's value count minus one: with 8 values, ages 0 to 6
                // step up by one and age 7 goes to m_46961_ instead.
                if (age < CropBlock.f_52244_.m_61702_().count() - 1) {
                    level.m_7731_(pos, state.m_61124_(CropBlock.f_52244_, age + 1), 3);
                } else {
                    level.m_46961_(pos, true);
                }
            }

            // Plant seeds lying near the treesan
            AABB box = new AABB(treesan.m_20185_()-2, treesan.m_20186_()-2, treesan.m_20189_()-2, treesan.m_20185_()+2, treesan.m_20186_()+2, treesan.m_20189_()+2);
            state = level.m_8055_(pos.m_7495_());
            if(state.isFertile(level, pos.m_7495_())){
               for(ItemEntity entity : level.m_45976_(ItemEntity.class, box)){
                   // Only block items whose block is a CropBlock are planted, and only on an empty
                   // spot, so one planting takes one item from one stack.
                   if(entity.m_32055_().m_41720_() instanceof ItemNameBlockItem plant)
                       if(plant.m_40614_() instanceof CropBlock && level.m_46859_(pos)){
                           level.m_7731_(pos, plant.m_40614_().m_49966_(), 3);
                           entity.m_32055_().m_41774_(1);
                       }
               }
            }
        }
    }

    private void updatePhase3(){
        // Sometimes damage a random nearby monster
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_3.ordinal())
            return;

        if(level.m_5776_())
            return;

        AABB box = new AABB(treesan.m_20185_() - treesan.getRadiusPercent(), treesan.m_20186_() - treesan.getRadiusPercent(), treesan.m_20189_() - treesan.getRadiusPercent(),
                treesan.m_20185_() + treesan.getRadiusPercent(), treesan.m_20186_() + treesan.getRadiusPercent(), treesan.m_20189_() + treesan.getRadiusPercent());

        List<Monster> monsters = level.m_45976_(Monster.class, box);
        // An empty list must return here, because nextInt(0) would throw.
        if(monsters.size() == 0)
            return;

        Monster monster = monsters.get(random.nextInt(monsters.size()));
        // This is a 1 in 10 roll per run, so with runs every 20 ticks a hit comes about once per
        // 200 ticks while monsters stay in range.
        if(random.nextInt(10) == 0){
            // The source falls back to the treesan itself when getPlayer is null. The amount is
            // Config.DAMAGE times getPercent, so 10 at 0.75 gives 7.5.
            monster.m_6469_(DamageSource.m_19370_(treesan.getPlayer() == null ? treesan : treesan.getPlayer()),
                    (float) (Config.DAMAGE.get() * SoulFactorUtils.getPercent(treesan.getSoulfactor()))
            );
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123744_, monster.m_20185_(), monster.m_20186_()+monster.m_20206_()/2, monster.m_20189_(), 10, monster.m_20205_()/2, monster.m_20206_()/2, monster.m_20205_()/2, 0.01);
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123771_, monster.m_20185_(), monster.m_20186_()+monster.m_20206_()/2, monster.m_20189_(), 10, monster.m_20205_()/2, monster.m_20206_()/2, monster.m_20205_()/2, 0.01);
        }
    }

    private void updateAngryPhase1(){
        // Break a random surface block of the area
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_1.ordinal())
            return;

        if(level.m_5776_())
            return;

        // Only one random column is taken per run, with the same rule as updatePhase2 that the
        // radius be at least 0.5.
        double x = treesan.m_20185_() + (random.nextInt((int)(treesan.getRadiusPercent()*2)) - treesan.getRadiusPercent());
        double z = treesan.m_20189_() + (random.nextInt((int)(treesan.getRadiusPercent()*2)) - treesan.getRadiusPercent());
        BlockPos pos = new BlockPos(x, treesan.f_19855_ + 5, z);
        pos = getSurface(pos);
        // This acts on the solid block itself, not on the one above it. When getSurface finds
        // nothing, it acts on the start position, 5 above f_19855_.
        level.m_46961_(pos, true);
    }

    private void updateAngryPhase2(){
        // Sometimes damage a random nearby living entity
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_2.ordinal())
            return;

        if(level.m_5776_())
            return;

        AABB box = new AABB(treesan.m_20185_() - treesan.getRadiusPercent(), treesan.m_20186_() - treesan.getRadiusPercent(), treesan.m_20189_() - treesan.getRadiusPercent(),
                treesan.m_20185_() + treesan.getRadiusPercent(), treesan.m_20186_() + treesan.getRadiusPercent(), treesan.m_20189_() + treesan.getRadiusPercent());

        // Any LivingEntity in the cube but the treesan itself can be picked, players included.
        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, box);
        // Removing the treesan keeps it out of its own target list; the empty check after this
        // also covers a box holding only the treesan.
        entities.remove(treesan);
        if(entities.size() == 0)
            return;

        LivingEntity target = entities.get(random.nextInt(entities.size()));
        // This uses the same 1 in 10 roll and damage formula as updatePhase3, applied to the
        // chosen living entity.
        if(random.nextInt(10) == 0){
            target.m_6469_(DamageSource.m_19370_(treesan.getPlayer() == null ? treesan : treesan.getPlayer()),
                    (float) (Config.DAMAGE.get() * SoulFactorUtils.getPercent(treesan.getSoulfactor()))
            );
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123744_, target.m_20185_(), target.m_20186_()+target.m_20206_()/2, target.m_20189_(), 10, target.m_20205_()/2, target.m_20206_()/2, target.m_20205_()/2, 0.01);
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_()+target.m_20206_()/2, target.m_20189_(), 10, target.m_20205_()/2, target.m_20206_()/2, target.m_20205_()/2, 0.01);
        }
    }

    private void updateAngryPhase3(){
        // Strike lightning on the first suitable surface block out of ten random tries
        if(treesan.getPhase().ordinal() < PhaseUtils.PHASE.PHASE_3.ordinal())
            return;

        if(level.m_5776_())
            return;

        // There are up to 10 tries, and the loop returns after the first bolt, so at most one bolt
        // is placed per run.
        for(int i=0 ; i<10 ; i++){
            // Spread is Config.RADIUS scaled by the soul factor percent. RADIUS 15 at 0.5 gives
            // offsets from -7.5 to 7.
            double x = treesan.m_20185_() + (random.nextInt(Config.RADIUS.get()*2) - Config.RADIUS.get()) * SoulFactorUtils.getPercent(treesan.getSoulfactor());
            double z = treesan.m_20189_() + (random.nextInt(Config.RADIUS.get()*2) - Config.RADIUS.get()) * SoulFactorUtils.getPercent(treesan.getSoulfactor());
            BlockPos pos = new BlockPos(x, treesan.f_19855_ + 5, z);
            pos = getSurface(pos);

            // This skips columns whose position fails m_76334_, which happens when getSurface
            // found nothing and fell back to its start.
            if(!level.m_8055_(pos).m_60767_().m_76334_()){
                continue;
            }

            // The block above the surface must be exactly the default state of Blocks.f_50016_.
            if(level.m_8055_(pos.m_7494_()) != Blocks.f_50016_.m_49966_()){
                continue;
            }

            LightningBolt bolt = new LightningBolt(EntityType.f_20465_, level);
            // Adding 0.5 on x and z centers the bolt on the block column, at the surface block's
            // own y.
            bolt.m_6034_(pos.m_123341_() + 0.5f, pos.m_123342_(), pos.m_123343_() + 0.5);
            bolt.m_20874_(false);
            level.m_7967_(bolt);
            return;
        }
    }

    // Walk down from start to the first solid block
    private BlockPos getSurface(BlockPos start){
        // This tries m_6625_(i) for i from 0 to start.m_123342_() - 1, so a value of 70 makes 70
        // checks and a value of 0 or below makes none. It returns the first position passing
        // m_76334_, or start itself, which never passes that check when the loop has run at least
        // once.
        for(int i=0 ; i<start.m_123342_() ; i++){
            if(level.m_8055_(start.m_6625_(i)).m_60767_().m_76334_())
                return start.m_6625_(i);
        }
        return start;
    }
}
