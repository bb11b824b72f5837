// Stand-in for Minecraft's RandomLookAroundGoal: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends Goal {
}
