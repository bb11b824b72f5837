// Stand-in for Minecraft's FishingHook: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class FishingHook extends Projectile {
}
