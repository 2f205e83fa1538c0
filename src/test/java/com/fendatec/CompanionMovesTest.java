/*
 * Tests that the companion follows its owner, teleports to a far-away owner, and patrols around a
 * patrol point, with rests between walks. Each test moves the owner or companion, or sets PATROL,
 * then ticks the world and checks positions and the navigation's paths. Distances come from
 * m_20280_ and are squared: 900 is 30², matching the teleport test's 30.
 */
package com.fendatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.pathfinder.Path;

import org.junit.jupiter.api.Test;

/** Following and patrolling. */
class CompanionMovesTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Alex", 0.5, 0.5);
    private final CompanionEntity companion = world.companion(owner, 0, 5);

    @Test
    void c9_followsAFarOwnerAndStopsNearIt() {
        owner.m_6034_(14.5, 64, 5.5);
        // Ticks until the squared distance is at most 4, giving up after 100 ticks. One more tick
        // then lets the companion settle.
        for (int tick = 0; tick < 100 && companion.m_20280_(owner) > 4; tick++) world.tick(1);
        world.tick(1);
        // Passes only if the companion stops at a squared distance between 2.5 and 4 and is not
        // still closing in.
        assertTrue(companion.m_20280_(owner) > 2.5 && companion.m_20280_(owner) <= 4, companion.m_20182_().toString());
        assertTrue(companion.m_21573_().m_26571_());
    }

    @Test
    void c9_teleportsBesideAnOwnerMoreThan30Away() {
        owner.m_6034_(20.5, 64, 20.5);
        companion.m_6034_(-20.5, 64, -20.5);
        // The start distance is √(41² + 41²) ≈ 58, far over 30, so the jump must come within 10
        // ticks.
        for (int tick = 0; tick < 10 && companion.m_20280_(owner) > 900; tick++) world.tick(1);
        BlockPos spot = companion.m_20183_();
        assertTrue(Math.abs(spot.m_123341_() - 20) <= 2 && Math.abs(spot.m_123343_() - 20) <= 2, spot.toString());
        assertEquals(64, spot.m_123342_());
        // The landing spot must lie within 2 blocks of the owner on x and z, at y 64, with the
        // block below it meeting m_280296_.
        assertTrue(world.level.m_8055_(spot.m_7495_()).m_280296_());
    }

    @Test
    void c10_patrolsGroundSpotsAroundThePatrolPointWithRests() {
        companion.m_6034_(0.5, 64, 5.5);
        companion.setCompanionState(CompanionState.PATROL);
        BlockPos center = companion.getPatrolPos();
        List<Long> starts = new ArrayList<>();
        Set<BlockPos> startedFrom = new HashSet<>();
        Path last = null;
        for (int tick = 0; tick < 400; tick++) {
            world.tick(1);
            Path path = companion.m_21573_().m_26570_();
            // A new Path object marks the start of a walk. Its target must lie within 10 of the
            // patrol point on x and z and at floor height 64.
            if (path != null && path != last) {
                starts.add(world.level.m_46467_());
                startedFrom.add(companion.m_20183_());
                BlockPos target = path.m_77406_();
                assertTrue(Math.abs(target.m_123341_() - center.m_123341_()) <= 10 && Math.abs(target.m_123343_() - center.m_123343_()) <= 10);
                assertEquals(64, target.m_123342_());
                last = path;
            }
        }
        assertTrue(starts.size() >= 3, starts.toString());
        for (int i = 1; i < starts.size(); i++) {
            long rest = starts.get(i) - starts.get(i - 1);
            // The gap between walk starts must be 60 to 160 ticks. The walk time is included, so a
            // gap can exceed the rest itself.
            assertTrue(rest >= 60 && rest <= 100 + 60, starts.toString());
        }
        // Starting walks from at least two different blocks shows the companion really moves
        // between walks.
        assertTrue(startedFrom.size() >= 2, startedFrom.toString());
    }
}
