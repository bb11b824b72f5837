// Stand-in for Minecraft's GroundPathNavigation: only what weaponmaster uses.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends PathNavigation {
}
