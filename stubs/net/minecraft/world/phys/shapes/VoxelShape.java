// Stand-in for Minecraft's VoxelShape: only what weaponmaster uses.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
