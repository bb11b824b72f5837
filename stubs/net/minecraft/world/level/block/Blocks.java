// Stand-in for Minecraft's Blocks: only what weaponmaster uses.
package net.minecraft.world.level.block;

public class Blocks {
}
