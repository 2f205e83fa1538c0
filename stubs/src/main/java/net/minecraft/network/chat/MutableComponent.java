// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, with appended siblings and one colour. */
public class MutableComponent implements Component {
    final String text;
    final String key;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    /**
     * Keeps only the last formatting; the host merges each into the style, so bold then red stays
     * both.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            // String.format throws on a malformed translation, where the host does not throw.
            out.append(String.format(Language.m_128107_().m_6834_(key), shown));
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public boolean equals(Object o) { return o instanceof Component c && Serializer.m_130703_(c).equals(Serializer.m_130703_(this)); }

    @Override public int hashCode() { return Serializer.m_130703_(this).hashCode(); }

    @Override public String toString() { return getString(); }
}
