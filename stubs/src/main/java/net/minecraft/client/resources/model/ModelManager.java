// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.resources.model;

/** The baked block and item models and their atlases; nothing of it is read here. */
public class ModelManager {
}
