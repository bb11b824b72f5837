// Stand-in for Minecraft's DimensionDataStorage: only what weaponmaster uses.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
