// Stand-in for Minecraft's ItemSupplier: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public interface ItemSupplier {
}
