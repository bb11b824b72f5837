// Stand-in for Minecraft's ProjectileUtil: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static HitResult m_37294_(Entity projectile, Predicate<Entity> filter) {
        Vec3 start = projectile.m_20182_(), end = start.m_82549_(projectile.m_20184_());
        HitResult blockHit = projectile.f_19853_.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.m_6662_() != HitResult.Type.MISS) end = blockHit.m_82450_();
        EntityHitResult entityHit = m_37304_(projectile.f_19853_, projectile, start, end,
                projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0D), filter);
        return entityHit != null ? entityHit : blockHit;
    }

    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        return m_150175_(level, projectile, start, end, box, filter, 0.3F);
    }

    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult hit = m_150175_(shooter.f_19853_, shooter, start, end, box, filter, 0.0F);
        return hit != null && Math.pow(start.m_82554_(hit.m_82450_()), 2) <= maxDistanceSqr ? hit : null;
    }

    public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, float inflate) {
        EntityHitResult best = null;
        for (Entity entity : level.m_6249_(projectile, box, filter)) {
            Vec3 at = clip(entity.m_20191_().m_82400_(inflate), start, end);
            if (at != null && (best == null || start.m_82554_(at) < start.m_82554_(best.m_82450_()))) best = new EntityHitResult(entity, at);
        }
        return best;
    }

    private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] s = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - s[0], to.f_82480_ - s[1], to.f_82481_ - s[2]};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (s[i] < min[i] || s[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        // A segment starting inside the box hits at its start, while Minecraft's box clip finds no
        // entry face there and misses.
        return enter <= exit ? from.m_82549_(to.m_82546_(from).m_82490_(enter)) : null;
    }
}
