/*
 * Gives the soul factor's magnitude as a fraction of the configured maximum. For example, -50 with
 * a maximum of 200 gives 0.25.
 */
package com.fendatec.utils;

import com.fendatec.config.Config;

public class SoulFactorUtils {
    public static float getPercent(int soulFactor) {
        return (float)Math.abs(soulFactor)/ Config.SOUL_FACTOR_MAX.get();
    }
}
