/*
 * Declares an effect type whose m_6742_ override is empty, leaving only the category and colour
 * passed to the base constructor.
 */
package com.sky.weaponmaster.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class FerrousRotEffect extends MobEffect {

    public FerrousRotEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
    }

}
