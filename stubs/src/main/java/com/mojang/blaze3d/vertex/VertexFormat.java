// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.blaze3d.vertex;

/** What each vertex carries. */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override public String toString() { return name; }

    public enum Mode {
        QUADS
    }
}
