// Stand-in for Minecraft's Rotation: only what weaponmaster uses.
package net.minecraft.world.level.block;

public enum Rotation {
}
