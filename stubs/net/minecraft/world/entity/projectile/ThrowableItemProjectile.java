// Stand-in for Minecraft's ThrowableItemProjectile: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
}
