// Stand-in for Minecraft's CollisionContext: only what weaponmaster uses.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
