// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.authlib.minecraft;

/** A texture of a profile, known by its address; its hash is the address's last segment. */
public class MinecraftProfileTexture {
    private final String url;

    public MinecraftProfileTexture(String url) { this.url = url; }

    public String getHash() { return url.substring(url.lastIndexOf('/') + 1); }

    public enum Type {
        SKIN
    }
}
