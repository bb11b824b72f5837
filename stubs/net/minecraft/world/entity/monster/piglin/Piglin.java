// Stand-in for Minecraft's Piglin: only what weaponmaster uses.
package net.minecraft.world.entity.monster.piglin;

public class Piglin extends AbstractPiglin {
}
