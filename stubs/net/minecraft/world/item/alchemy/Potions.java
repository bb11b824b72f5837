// Stand-in for Minecraft's Potions: only what weaponmaster uses.
package net.minecraft.world.item.alchemy;

public class Potions {
}
