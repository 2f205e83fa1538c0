// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;

/** The client: its level, its player and its options. */
public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    private final SkinManager skinManager = new SkinManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public SkinManager m_91109_() { return skinManager; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
}
