// Stand-in for Minecraft's Animal: only what weaponmaster uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public abstract class Animal extends AgeableMob {
}
