/*
 * Defines an effect whose own tick does nothing; the behaviour lives in the static
 * progressNextTier, which runs only when the level's f_46443_ is false. Below amplifier 4 it
 * applies f_19606_ briefly and reapplies each of four effects, this one included, for 300 ticks at
 * that amplifier. From amplifier 4 up, the entity is pushed upward, caught in an explosion with
 * BlockInteraction.NONE, and hit with the Passives.CURSE damage source.
 */
package com.sky.weaponmaster.effect;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.datas.Passives;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;

public class ElixrEffect extends MobEffect {

    public ElixrEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    public static void progressNextTier(LivingEntity player, int amplifier) {
        MobEffect[] effectsToBoost = {
            MobEffects.f_19616_, MobEffects.f_19600_, MobEffects.f_19612_,
            WeaponMaster.ELIXR_EFFECT.get()
        };
        if (!player.f_19853_.f_46443_) {
            if (amplifier < 4) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 4));
                int duration = 300;
                for (MobEffect mobEffect : effectsToBoost) {
                    if (player.m_21023_(mobEffect)) {
                        MobEffectInstance mei = player.m_21124_(mobEffect);
                        // An existing instance is replaced by one that keeps its m_19571_,
                        // m_19572_, m_19575_ and m_216895_ values but takes the new duration and
                        // amplifier; absent effects get a fresh instance with both flags true.
                        MobEffectInstance boosted = new MobEffectInstance(mei.m_19544_(), duration,
                        amplifier, mei.m_19571_(), mei.m_19572_(), mei.m_19575_(), null,
                        mei.m_216895_());
                        player.m_7292_(boosted);
                    } else {
                        MobEffectInstance boosted = new MobEffectInstance(mobEffect, duration,
                        amplifier, true, true);
                        player.m_7292_(boosted);
                    }
                }
            } else {
                for (MobEffect mobEffect : effectsToBoost) {
                    if (player.m_21023_(mobEffect)) {}
                }
                player.m_5997_(0.0D, 0.6D, 0.0D);
                player.f_19853_.m_46511_(player, player.m_20185_(),
                    player.m_20186_(), player.m_20189_(), 3.0F, Explosion.BlockInteraction.NONE);
                // f_19802_ is zeroed right after the explosion, so the curse hit that follows is
                // applied against a zero value.
                player.f_19802_ = 0;
                // The curse damage leaves 3 health where it can: at 10 health it deals 7, while at
                // 3 or less it deals a flat 1.
                float curseDamage = player.m_21223_() - 3.0F;
                if (player.m_21223_() <= 3.0F) {
                    curseDamage = 1.0F;
                }
                player.m_6469_(Passives.CURSE, curseDamage);
            }
        }
    }

}
