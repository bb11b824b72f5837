// Stand-in for Minecraft's CompoundTag: only what weaponmaster uses.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keys are kept sorted, so toString lists them in key order; Minecraft's tag keeps them in a
     * hash map.
     */
    private final Map<String, Tag> map = new TreeMap<>();

    public Set<String> m_128431_() { return map.keySet(); }

    public boolean m_128441_(String key) { return map.containsKey(key); }

    public Tag m_128423_(String key) { return map.get(key); }

    public void m_128365_(String key, Tag value) { map.put(key, value); }

    public void m_128344_(String key, byte value) { map.put(key, new NumericTag(value)); }

    public void m_128376_(String key, short value) { map.put(key, new NumericTag(value)); }

    public void m_128405_(String key, int value) { map.put(key, new NumericTag(value)); }

    public void m_128356_(String key, long value) { map.put(key, new NumericTag(value)); }

    public void m_128350_(String key, float value) { map.put(key, new NumericTag(value)); }

    public void m_128347_(String key, double value) { map.put(key, new NumericTag(value)); }

    public void m_128379_(String key, boolean value) { m_128344_(key, (byte) (value ? 1 : 0)); }

    public void m_128359_(String key, String value) { map.put(key, StringTag.m_129297_(value)); }

    public void m_128385_(String key, int[] value) { map.put(key, new IntArrayTag(value)); }

    public void m_128362_(String key, UUID value) {
        long m = value.getMostSignificantBits(), l = value.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean m_128403_(String key) { return map.get(key) instanceof IntArrayTag a && a.data.length == 4; }

    public UUID m_128342_(String key) {
        int[] a = ((IntArrayTag) map.get(key)).data;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) { return map.get(key) instanceof NumericTag n ? n.value : 0; }

    public int m_128451_(String key) { return number(key).intValue(); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public String m_128461_(String key) { return map.get(key) instanceof StringTag s ? s.value : ""; }

    public CompoundTag m_128469_(String key) { return map.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * The element type argument is ignored, so a list of any type comes back, where Minecraft
     * returns an empty list when the types differ.
     */
    public ListTag m_128437_(String key, int type) { return map.get(key) instanceof ListTag l ? l : new ListTag(); }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        map.forEach((k, v) -> copy.map.put(k, v.m_6426_()));
        return copy;
    }

    public String m_7916_() { return toString(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        map.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(SIMPLE.matcher(k).matches() ? k : StringTag.quote(k)).append(':').append(v));
        return b.append('}').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.map.equals(map); }

    @Override
    public int hashCode() { return map.hashCode(); }
}
