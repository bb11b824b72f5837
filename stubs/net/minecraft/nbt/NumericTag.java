// Stand-in for Minecraft's NumericTag: only what weaponmaster uses.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    final Number value;

    NumericTag(Number value) { this.value = value; }

    public NumericTag m_6426_() { return this; }

    @Override
    public String toString() {
        return value + (value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L" : value instanceof Float ? "f" : value instanceof Double ? "d" : "");
    }

    @Override
    public boolean equals(Object o) { return o instanceof NumericTag t && t.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
