// Stand-in for Minecraft's ThrownTrident: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

public class ThrownTrident extends AbstractArrow {
}
