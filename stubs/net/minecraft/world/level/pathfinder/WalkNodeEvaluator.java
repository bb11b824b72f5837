// Stand-in for Minecraft's WalkNodeEvaluator: only what weaponmaster uses.
package net.minecraft.world.level.pathfinder;

public class WalkNodeEvaluator extends NodeEvaluator {
}
