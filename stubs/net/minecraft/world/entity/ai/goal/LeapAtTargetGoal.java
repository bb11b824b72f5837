// Stand-in for Minecraft's LeapAtTargetGoal: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public class LeapAtTargetGoal extends Goal {
}
