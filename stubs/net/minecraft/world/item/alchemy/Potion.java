// Stand-in for Minecraft's Potion: only what weaponmaster uses.
package net.minecraft.world.item.alchemy;

public class Potion {
}
