// Stand-in for Minecraft's ThrownEnderpearl: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class ThrownEnderpearl extends ThrowableItemProjectile {
}
