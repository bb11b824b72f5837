// Stand-in for Minecraft's PanicGoal: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public class PanicGoal extends Goal {
}
