// Stand-in for Minecraft's SavedData: only what weaponmaster uses.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
