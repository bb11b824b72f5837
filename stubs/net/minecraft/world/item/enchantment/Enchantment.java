// Stand-in for Minecraft's Enchantment: only what weaponmaster uses.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
}
