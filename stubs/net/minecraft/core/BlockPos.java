// Stand-in for Minecraft's BlockPos: only what weaponmaster uses.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public BlockPos m_121945_(Direction d) {
        Vec3i n = d.m_122436_();
        return new BlockPos(m_123341_() + n.m_123341_(), m_123342_() + n.m_123342_(), m_123343_() + n.m_123343_());
    }

    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
}
