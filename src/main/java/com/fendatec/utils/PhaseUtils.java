package com.fendatec.utils;

import com.fendatec.config.Config;

public class PhaseUtils {
    /**
     * Ties go to the higher phase because every check uses >=, on floats like the percent itself.
     */
    public static PHASE getPhase(int soulfactor)
    {
        float percent= SoulFactorUtils.getPercent(soulfactor);
        // Checked from PHASE_3 down, so the first threshold met wins even if the config values are
        // out of order.
        if(percent>=Config.PHASE_3.get().floatValue())
        {
            return PHASE.PHASE_3;
        }else if(percent>=Config.PHASE_2.get().floatValue())
        {
            return PHASE.PHASE_2;
        }else if(percent>=Config.PHASE_1.get().floatValue())
        {
            return PHASE.PHASE_1;
        }else{
            return PHASE.PHASE_0;
        }

    }

    public enum PHASE {
        PHASE_0,PHASE_1,PHASE_2,PHASE_3
    }
}
