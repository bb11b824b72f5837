/*
 * Holds an entity still: m_6584_ returns true on every call, so m_6742_ passes Vec3.f_82478_ to
 * m_20256_ on each one.
 */
package com.sky.weaponmaster.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class CrushedEffect extends MobEffect {

    public CrushedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        livingEntity.m_20256_(Vec3.f_82478_);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
