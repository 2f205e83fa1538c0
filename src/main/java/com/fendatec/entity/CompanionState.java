/*
 * Lists the three behaviour states that goals check: following, sitting and patrolling.
 */
package com.fendatec.entity;

public enum CompanionState {
    FOLLOW,
    SIT,
    PATROL // 巡逻状态
}
