// Stand-in for Minecraft's PathfinderMob: only what weaponmaster uses.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
