// Stand-in for Minecraft's BlockPathTypes: only what weaponmaster uses.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER
}
