// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/** Makes the renderer of one entity type from what the host gives renderers. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final EntityModelSet modelSet;
        private final ModelManager modelManager;
        private final ItemInHandRenderer itemInHandRenderer;

        public Context(EntityModelSet modelSet, ModelManager modelManager, ItemInHandRenderer itemInHandRenderer) {
            this.modelSet = modelSet;
            this.modelManager = modelManager;
            this.itemInHandRenderer = itemInHandRenderer;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); }

        public ModelManager m_266367_() { return modelManager; }

        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
    }
}
