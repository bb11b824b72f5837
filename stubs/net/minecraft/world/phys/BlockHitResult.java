// Stand-in for Minecraft's BlockHitResult: only what weaponmaster uses.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
