// Stand-in for Minecraft's GoalSelector: only what weaponmaster uses.
package net.minecraft.world.entity.ai.goal;

import java.util.Map;
import java.util.LinkedHashMap;

public class GoalSelector {
    private final Map<Goal, Integer> goals = new LinkedHashMap<>();

    public void m_25352_(int priority, Goal goal) { goals.put(goal, priority); }
}
