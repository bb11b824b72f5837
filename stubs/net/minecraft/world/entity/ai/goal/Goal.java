// Stand-in for Minecraft's Goal: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
