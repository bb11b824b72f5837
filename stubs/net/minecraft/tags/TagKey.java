// Stand-in for Minecraft's TagKey: only what weaponmaster uses.
package net.minecraft.tags;

public class TagKey<T> {
}
