// Stand-in for Minecraft's BoneMealItem: only what weaponmaster uses.
package net.minecraft.world.item;

public class BoneMealItem extends Item {
}
