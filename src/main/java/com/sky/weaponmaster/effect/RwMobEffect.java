/*
 * Declares an effect type with no overrides, carrying only the category and colour given to its
 * constructor.
 */
package com.sky.weaponmaster.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class RwMobEffect extends MobEffect {

    public RwMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
