// Stand-in for Minecraft's EntityDataSerializer: only what weaponmaster uses.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
