// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Players' skins, answered from a local table by profile name (there is no sign-in service here). */
public class SkinManager {
    /** The skin of each profile name, as the sign-in service would give it. */
    public final Map<String, MinecraftProfileTexture> skins = new HashMap<>();

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        MinecraftProfileTexture skin = skins.get(profile.getName());
        return skin == null ? Map.of() : Map.of(MinecraftProfileTexture.Type.SKIN, skin);
    }

    /** The location the texture is loaded under. */
    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return new ResourceLocation("skins/" + texture.getHash());
    }
}
