/*
 * Deals bleed damage in pulses: m_6584_ decides on which calls m_6742_ runs, and each run applies
 * 1.0 damage from the shared bleed source.
 */
package com.sky.weaponmaster.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedEffect extends MobEffect {

    public static DamageSource bleed = new DamageSource("weaponmaster_bleedout");

    public BleedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // f_19802_ is zeroed for this one hit and then restored, so the bleed hit sees zero while
        // the entity keeps its earlier value afterwards.
        int invStore = livingEntity.f_19802_;
        livingEntity.f_19802_ = 0;
        livingEntity.m_6469_(bleed, 1.0F);
        livingEntity.f_19802_ = invStore;
    }

    public boolean m_6584_(int duration, int amplifier) {
        // The interval halves with each amplifier level: 0 fires every 10, 1 every 5, 2 every 2,
        // and 3 or more on every call (10>>3 is 1, and 10>>4 is 0, which takes the else branch).
        int i = 10 >> amplifier;
        if (i > 0) {
            return duration % i == 0;
        } else {
            return true;
        }
    }

}
