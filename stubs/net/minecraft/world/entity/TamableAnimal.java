// Stand-in for Minecraft's TamableAnimal: only what weaponmaster uses.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
}
