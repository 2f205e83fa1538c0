// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Values are kept as Java objects; their tag type follows from their class. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    static byte typeOf(Object value) {
        if (value instanceof Byte || value instanceof Boolean) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof Tag tag) return tag.m_7060_();
        if (value instanceof int[]) return 11;
        return 0;
    }

    static Object copyOf(Object value) {
        if (value instanceof Tag tag) return tag.m_6426_();
        if (value instanceof int[] ints) return ints.clone();
        return value;
    }

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, copyOf(v)));
        return copy;
    }

    /**
     * Returns the tag just stored; the host returns the one it replaced, or null.
     */
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) { return values.get(key) instanceof int[] ints && ints.length == 4; }

    public UUID m_128342_(String key) {
        int[] i = (int[]) values.get(key);
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** Type 99 matches any number, as the host's does. */
    public boolean m_128425_(String key, int type) {
        byte actual = typeOf(values.get(key));
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    private Number number(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean b) return b ? 1 : 0;
        return value instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) { return number(key).intValue(); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type) ? list : new ListTag();
    }

    public Tag m_128423_(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public void m_128473_(String key) { values.remove(key); }

    public boolean m_128456_() { return values.isEmpty(); }

    /**
     * Compares the text form, so entry order counts and an int and a long of one value are equal;
     * the host compares its maps of typed tags.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }

    @Override public int hashCode() { return toString().hashCode(); }

    /**
     * Unlike the host's SNBT, strings are unquoted and numbers carry no type suffix.
     */
    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        values.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] ints ? java.util.Arrays.toString(ints) : v));
        return out.append('}').toString();
    }
}
