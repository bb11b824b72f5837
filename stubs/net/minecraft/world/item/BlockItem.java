// Stand-in for Minecraft's BlockItem: only what weaponmaster uses.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
