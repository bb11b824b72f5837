// Stand-in for Minecraft's CollectionTag: only what weaponmaster uses.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
}
