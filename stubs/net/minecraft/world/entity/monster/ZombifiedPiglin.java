// Stand-in for Minecraft's ZombifiedPiglin: only what weaponmaster uses.
package net.minecraft.world.entity.monster;

public class ZombifiedPiglin extends Zombie {
}
