// Stand-in for Minecraft's MoveTowardsTargetGoal: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public class MoveTowardsTargetGoal extends Goal {
}
