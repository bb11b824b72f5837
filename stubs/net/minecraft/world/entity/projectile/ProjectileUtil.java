// Stand-in for Minecraft's ProjectileUtil: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
