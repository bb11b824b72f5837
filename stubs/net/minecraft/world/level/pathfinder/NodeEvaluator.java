// Stand-in for Minecraft's NodeEvaluator: only what weaponmaster uses.
package net.minecraft.world.level.pathfinder;

public abstract class NodeEvaluator {
}
