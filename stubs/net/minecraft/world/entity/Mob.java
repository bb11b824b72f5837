// Stand-in for Minecraft's Mob: only what weaponmaster uses.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
