// Stand-in for Minecraft's PotionUtils: only what weaponmaster uses.
package net.minecraft.world.item.alchemy;

public class PotionUtils {
}
