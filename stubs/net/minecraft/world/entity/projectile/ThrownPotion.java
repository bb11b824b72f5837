// Stand-in for Minecraft's ThrownPotion: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
    private static final EntityType<ThrownPotion> TYPE = EntityType.Builder.<ThrownPotion>m_20704_(null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("potion");

    public ThrownPotion(Level level, LivingEntity shooter) { super(TYPE, shooter, level); }

    protected Item m_7881_() { return Items.f_42736_; }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (f_19853_.f_46443_) return;
        // Gives full duration to every entity in the box. Minecraft scales duration by distance
        // and skips entities four or more blocks away.
        for (LivingEntity entity : f_19853_.m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0D, 2.0D, 4.0D))) {
            for (MobEffectInstance effect : PotionUtils.m_43547_(m_7846_())) {
                entity.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_(), effect.m_19571_(), effect.m_19572_()));
            }
        }
        m_146870_();
    }
}
