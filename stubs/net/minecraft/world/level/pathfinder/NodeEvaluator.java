// Stand-in for Minecraft's NodeEvaluator: only what weaponmaster uses.
package net.minecraft.world.level.pathfinder;

public abstract class NodeEvaluator {
    protected boolean f_77315_;

    public void m_77351_(boolean canPassDoors) { f_77315_ = canPassDoors; }
}
