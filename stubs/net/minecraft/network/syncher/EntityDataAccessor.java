// Stand-in for Minecraft's EntityDataAccessor: only what weaponmaster uses.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
