// Stand-in for Minecraft's NonNullList: only what weaponmaster uses.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) { this.list = list; }

    public static <E> NonNullList<E> m_122780_(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill))); }

    public E get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    /**
     * Accepts null, which Minecraft's list rejects with an exception.
     */
    public E set(int i, E e) { return list.set(i, e); }

    public void add(int i, E e) { list.add(i, e); }
}
