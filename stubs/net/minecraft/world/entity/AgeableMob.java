// Stand-in for Minecraft's AgeableMob: only what weaponmaster uses.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
}
