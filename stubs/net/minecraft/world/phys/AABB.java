// Stand-in for Minecraft's AABB: only what weaponmaster uses.
package net.minecraft.world.phys;

public class AABB {
}
