// Stand-in for Minecraft's LivingEntity: only what weaponmaster uses.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
