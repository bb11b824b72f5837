// Stand-in for Minecraft's MobEffect: only what weaponmaster uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category, int color) { this.category = category; }

    /**
     * Empty here; Minecraft's base class applies effects such as poison each tick.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
}
