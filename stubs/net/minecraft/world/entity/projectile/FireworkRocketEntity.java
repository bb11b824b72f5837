// Stand-in for Minecraft's FireworkRocketEntity: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class FireworkRocketEntity extends Projectile implements ItemSupplier {
}
