// Stand-in for Minecraft's Explosion: only what weaponmaster uses.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final Vec3 center;
    private final float radius;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        center = new Vec3(x, y, z);
        this.radius = radius;
    }

    /**
     * Only damages and pushes entities, with no block breaking and no line-of-sight exposure check
     * as in Minecraft.
     */
    public void explode() {
        double r = radius * 2;
        for (Entity e : level.m_45933_(source, new AABB(center, center).m_82400_(r + 1))) {
            Vec3 d = e.m_20182_().m_82546_(center);
            double impact = 1 - d.m_82553_() / r;
            if (impact <= 0) continue;
            e.m_6469_(DamageSource.m_19358_(this), (int) ((impact * impact + impact) / 2 * 7 * r + 1));
            e.m_20256_(e.m_20184_().m_82549_(d.m_82541_().m_82490_(impact)));
        }
    }

    public enum BlockInteraction { NONE, BREAK }
}
