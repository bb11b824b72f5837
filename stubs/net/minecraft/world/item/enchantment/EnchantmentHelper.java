// Stand-in for Minecraft's EnchantmentHelper: only what weaponmaster uses.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
