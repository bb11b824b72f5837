// Stand-in for Minecraft's PathFinder: only what weaponmaster uses.
package net.minecraft.world.level.pathfinder;

public class PathFinder {
    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {}
}
