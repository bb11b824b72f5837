// Stand-in for Minecraft's EntityHitResult: only what weaponmaster uses.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
