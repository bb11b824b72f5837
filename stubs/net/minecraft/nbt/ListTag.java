// Stand-in for Minecraft's ListTag: only what weaponmaster uses.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    /**
     * Mixed tag types are accepted; Minecraft's ListTag throws on a type mismatch.
     */
    public void add(int i, Tag t) { list.add(i, t); }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public String toString() { return "[" + String.join(",", list.stream().map(Tag::toString).toList()) + "]"; }
}
