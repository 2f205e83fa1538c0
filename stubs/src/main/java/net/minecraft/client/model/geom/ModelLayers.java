// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The host's own model layers. */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("player"), "main");
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("player"), "inner_armor");
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("player"), "outer_armor");
}
