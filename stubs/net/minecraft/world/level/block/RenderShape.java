// Stand-in for Minecraft's RenderShape: only what weaponmaster uses.
package net.minecraft.world.level.block;

public enum RenderShape {
}
