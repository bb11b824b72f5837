/*
 * Turns a launch into impact damage: each tick the entity's velocity is recorded, and when
 * f_19862_ or f_19863_ is set, the speed lost since the last recorded tick becomes damage. A
 * player is processed only by the local client, which sends a LaunchedPlayerPacket to the server
 * and also applies the damage locally. Any other entity is processed on whichever side ticks it,
 * and each side uses its own velocity table. damageEnt caps the damage, plays a slam sound off the
 * client and removes the launch effect.
 */
package com.sky.weaponmaster.effect;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.packets.LaunchedPlayerPacket;
import com.sky.weaponmaster.packets.ModMessages;

import java.util.Hashtable;
import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LaunchedEffect extends MobEffect {

    /**
     * This holds the last recorded velocity for each entity UUID; a separate table is chosen by
     * f_46443_, so one side's readings do not overwrite the other's.
     */
    protected static Hashtable<UUID, Vec3> veloStore = new Hashtable<UUID, Vec3>();
    protected static Hashtable<UUID, Vec3> clientVeloStore = new Hashtable<UUID, Vec3>();

    public LaunchedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amp) {
        // Players are only handled by their own client; everything else is handled wherever it ticks
        boolean handledHere = true;
        if (livingEntity instanceof Player player) {
            handledHere = false;
            if (player.f_19853_.f_46443_ && player.equals(WeaponMaster.minecraft.f_91074_)) {
                handledHere = true;
            }
        }
        if (handledHere) {
            Hashtable<UUID, Vec3> veloStore = livingEntity.f_19853_.f_46443_ ? clientVeloStore : LaunchedEffect.veloStore;
            if (veloStore.containsKey(livingEntity.m_20148_())
                && (livingEntity.f_19862_ || livingEntity.f_19863_)) {

                double storedSpeed = veloStore.get(livingEntity.m_20148_()).m_82553_();
                double currentSpeed = livingEntity.m_20184_().m_82553_();
                double speedDelta = storedSpeed - currentSpeed;

                // The damage is scaled from the speed lost: losing 1.0 at amplifier 0 gives
                // 1.0*9-3 = 6, and at amplifier 2 it gives 6*1.2 = 7.2. A loss of 1/3 or less
                // gives no damage.
                float damage = ((float)(speedDelta * 9 - 3)) * (1F + amp * 0.1F);
                if (damage > 0) {
                    Level level = livingEntity.f_19853_;

                    if (level.f_46443_) {
                        ModMessages.sendToServer(new LaunchedPlayerPacket(livingEntity, damage));
                    }

                    damageEnt(livingEntity, damage);
                }
            }

            // Once more than 9001 UUIDs are held, the whole table is dropped; the current velocity
            // is then stored right away, so this entity still has a baseline next tick.
            if (veloStore.keySet().size() > 9001) {
                veloStore.clear();
            }
            veloStore.put(livingEntity.m_20148_(), livingEntity.m_20184_());
        }

    }

    public static void damageEnt(LivingEntity livingEntity, float damage) {
        // The damage is capped at 8 whatever the computed value, the sound plays only when
        // f_46443_ is false, and the launch effect is removed so a single impact ends it.
        livingEntity.m_6469_(DamageSource.f_19316_, Math.min(damage, 8F));

        Level level = livingEntity.f_19853_;
        if (!level.f_46443_) {
            level.m_5594_(null, livingEntity.m_20097_(),
                WeaponMaster.EJECT_SLAM.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        if (livingEntity.m_21023_(WeaponMaster.LAUNCH_EFFECT.get())) {
            livingEntity.m_21195_(WeaponMaster.LAUNCH_EFFECT.get());
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

}
