// Stand-in for Minecraft's ThrowableProjectile: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends Projectile {
}
