// Stand-in for Minecraft's PathNavigation: only what weaponmaster uses.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;

public abstract class PathNavigation {
    protected NodeEvaluator f_26508_;

    /**
     * Fixed 256 nodes, unlike Minecraft's follow range times sixteen.
     */
    public PathNavigation(Mob mob, Level level) { m_5532_(256); }

    protected abstract PathFinder m_5532_(int maxVisitedNodes);
}
