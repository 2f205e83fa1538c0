/*
 * Supplies soul bar drawables: the empty 70 by 6 bar is one shared instance, while each good or
 * bad call builds a new one of the given width and height 6.
 */
package com.fendatec.client.draw;

import net.minecraft.resources.ResourceLocation;

public class Drawable {
    public static final IDrawable EMPTY_SOUL_BAR = new UiTexture(new ResourceLocation("fendatec","textures/gui/soul_bar_empty.png"), 70f, 6f).getFullArea();

    public static IDrawable getSoulBarGood(float size){
        return new UiTexture(new ResourceLocation("fendatec","textures/gui/soul_bar_full_good.png"), size, 6f).getFullArea();
    }

    public static IDrawable getSoulBarBad(float size){
        return new UiTexture(new ResourceLocation("fendatec","textures/gui/soul_bar_full_bad.png"), size, 6f).getFullArea();
    }
}
