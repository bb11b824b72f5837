// Stand-in for Minecraft's GoalSelector: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    /**
     * Drops the goal; Minecraft adds it to the mob's goals.
     */
    public void m_25352_(int priority, Goal goal) {}
}
