// Stand-in for Minecraft's HitResult: only what weaponmaster uses.
package net.minecraft.world.phys;

public abstract class HitResult {
}
