// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.util;

public class Mth {
    public static int m_14107_(double value) { return (int) Math.floor(value); }

    public static int m_14167_(float value) { return (int) Math.ceil(value); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static float m_14031_(float value) { return (float) Math.sin(value); }

    public static float m_14089_(float value) { return (float) Math.cos(value); }
}
