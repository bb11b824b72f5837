// Stand-in for Minecraft's Zombie: only what weaponmaster uses.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
}
