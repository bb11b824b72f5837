// Stand-in for Minecraft's StringTag: only what weaponmaster uses.
package net.minecraft.nbt;

public class StringTag implements Tag {
    final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public StringTag m_6426_() { return this; }

    static String quote(String s) {
        StringBuilder b = new StringBuilder(" ");
        char q = 0;
        for (char c : s.toCharArray()) {
            if (c == '\\') b.append('\\');
            else if (c == '"' || c == '\'') {
                if (q == 0) q = c == '"' ? '\'' : '"';
                if (q == c) b.append('\\');
            }
            b.append(c);
        }
        if (q == 0) q = '"';
        b.setCharAt(0, q);
        return b.append(q).toString();
    }

    @Override
    public String toString() { return quote(value); }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
