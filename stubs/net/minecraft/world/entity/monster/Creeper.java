// Stand-in for Minecraft's Creeper: only what weaponmaster uses.
package net.minecraft.world.entity.monster;

public class Creeper extends Monster {
}
