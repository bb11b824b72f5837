// Stand-in for Minecraft's AbstractPiglin: only what weaponmaster uses.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractPiglin extends Monster {
}
