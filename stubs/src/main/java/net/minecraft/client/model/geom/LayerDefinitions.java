// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Every model layer's definition: the host's humanoid ones and those the mods registered. */
public class LayerDefinitions {
    /** Registered by mods (EntityRenderersEvent.RegisterLayerDefinitions). */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> MOD_LAYERS = new LinkedHashMap<>();

    public static Map<ModelLayerLocation, LayerDefinition> m_171110_() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(HumanoidModel.createMesh(0.0F), 64, 64));
        roots.put(ModelLayers.f_171164_, LayerDefinition.m_171565_(HumanoidModel.createMesh(0.5F), 64, 32));
        roots.put(ModelLayers.f_171165_, LayerDefinition.m_171565_(HumanoidModel.createMesh(1.0F), 64, 32));
        MOD_LAYERS.forEach((location, definition) -> roots.put(location, definition.get()));
        return roots;
    }
}
