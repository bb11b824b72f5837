// Stand-in for Minecraft's ThrownPotion: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class ThrownPotion extends ThrowableItemProjectile {
}
