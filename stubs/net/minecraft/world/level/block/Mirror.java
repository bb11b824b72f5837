// Stand-in for Minecraft's Mirror: only what weaponmaster uses.
package net.minecraft.world.level.block;

public enum Mirror {
}
