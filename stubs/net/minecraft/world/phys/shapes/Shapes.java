// Stand-in for Minecraft's Shapes: only what weaponmaster uses.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
