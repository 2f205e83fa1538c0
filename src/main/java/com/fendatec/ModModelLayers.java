package com.fendatec;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
    /**
     * The key is "fendatec:companion" with "main". The renderer builds its body model from it.
     */
    public static final ModelLayerLocation COMPANION_LAYER = new ModelLayerLocation(
            new ResourceLocation("fendatec", "companion"), "main");
}
