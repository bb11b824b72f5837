// Stand-in for Minecraft's Items: only what weaponmaster uses.
package net.minecraft.world.item;

public class Items {
}
