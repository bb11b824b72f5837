// Stand-in for Minecraft's PrimedTnt: only what weaponmaster uses.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    public int m_32100_() { return fuse; }

    public void m_32085_(int fuse) { this.fuse = fuse; }

    /**
     * Applies no gravity or movement of its own, unlike Minecraft's primed TNT.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--fuse > 0) return;
        m_146870_();
        if (!f_19853_.f_46443_) f_19853_.m_46511_(this, m_20185_(), m_20186_(), m_20189_(), 4.0F, Explosion.BlockInteraction.BREAK);
    }
}
