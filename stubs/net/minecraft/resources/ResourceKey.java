// Stand-in for Minecraft's ResourceKey: only what weaponmaster uses.
package net.minecraft.resources;

public class ResourceKey<T> {
}
