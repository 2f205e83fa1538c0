// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The client's renderer of each entity type, made from the registered providers on first use. */
public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers;

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (renderers == null) {
            renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(new EntityModelSet(), new ModelManager(), new ItemInHandRenderer()));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
}
