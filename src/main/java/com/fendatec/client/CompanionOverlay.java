/*
 * Draws the soul factor bar: the empty bar comes first, then a good or bad fill sized by the soul
 * factor's share of Config.SOUL_FACTOR_MAX.
 */
package com.fendatec.client;

import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.client.draw.Drawable;
import com.fendatec.config.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class CompanionOverlay {
    public static CompanionOverlay INSTANCE = new CompanionOverlay();

    private int barX = 10;
    private int barY = 10;

    public void buildOverlay() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;

        // The float cast makes this a fractional division, so an f_92072_ of 3 gives px 70 and py
        // 6, and a value of 2 gives about 46.7 and 4.
        float scale = ((float) minecraft.f_91066_.f_92072_) / 3;
        float px = 70 * scale;
        float py = 6 * scale;

        Drawable.EMPTY_SOUL_BAR.draw(barX,barY, px, py);

        float soulFactor = SoulFactorCap.getSoulFactor(player);

        // Zero draws only the empty bar. A negative value is negated first, so -250 with a max of
        // 1000 passes 0.25 to the bad bar.
        if(soulFactor >0)
            Drawable.getSoulBarGood(70f).drawPartial(barX,barY, px, py, 0, 0, soulFactor / Config.SOUL_FACTOR_MAX.get(),1);
        else if(soulFactor < 0)
            Drawable.getSoulBarBad(70f).drawPartial(barX,barY, px, py, 0, 0, (-soulFactor) / Config.SOUL_FACTOR_MAX.get(),1);

    }
}
