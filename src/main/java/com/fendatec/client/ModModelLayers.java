package com.fendatec.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
    /**
     * Model layer location fendatec:companion with the layer name main.
     */
    public static final ModelLayerLocation COMPANION_LAYER = new ModelLayerLocation(
            new ResourceLocation("fendatec", "companion"),
            "main"
    );
}
