// Stand-in for Minecraft's PathNavigation: only what weaponmaster uses.
package net.minecraft.world.entity.ai.navigation;

public abstract class PathNavigation {
}
