// Stand-in for Minecraft's WorldBorder: only what weaponmaster uses.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final double SIZE = 59999968;

    public boolean m_61937_(BlockPos pos) { return Math.abs(pos.m_123341_()) < SIZE / 2 && Math.abs(pos.m_123343_()) < SIZE / 2; }
}
