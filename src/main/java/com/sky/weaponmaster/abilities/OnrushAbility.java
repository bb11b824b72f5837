/*
 * A non-passive ability that starts a dash. use calls m_20334_ with zeros and applies an effect.
 * When level.m_5776_() is true, it also writes timing, an input-based direction and the ONRUSH
 * style into static fields of WeaponMaster.RegistryEventsForge, and sends the horizontal part of
 * m_20156_ to the server in a SpawnRushParticlesPacket.
 */
package com.sky.weaponmaster.abilities;

import com.sky.weaponmaster.UnlockCondition;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.SpawnRushParticlesPacket;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class OnrushAbility extends AbilityAsset{
    public OnrushAbility(int cooldown, int globCooldown, int chargeup, int useCharges, String[] linkedCooldowns,
                         UnlockCondition unlockCond) {
        super(cooldown, globCooldown, chargeup, useCharges, linkedCooldowns, false, unlockCond);
    }

    @Override
    public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
        player.m_20334_(0.0, 0.0, 0.0);
        // The effect lasts 10 ticks at amplifier 6, per the MobEffectInstance constructor's
        // duration and amplifier arguments.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 6));

        if(level.m_5776_()){
            WeaponMaster.RegistryEventsForge.dashTime = 5;
            WeaponMaster.RegistryEventsForge.onrushTimeCache = 5;
            float forward = player.f_20902_;
            // Negative forward input is clamped to 0, so the dash never points backwards. With
            // forward -0.98 and no strafe, both values end up 0 and the straight-ahead default
            // applies.
            if(forward < 0){
                forward = 0;
            }
            float strafe = player.f_20900_;

            // Without movement input the dash goes straight forward
            if(strafe == 0 && forward == 0){
                WeaponMaster.RegistryEventsForge.dashDir = (new Vec3(0,0,1f)).m_82541_().m_82490_(1.75d);
            }else{
                // x comes from strafe and z from forward, and the vector is normalised and scaled
                // to length 1.75; strafe 1 with forward 1 gives about (1.237, 0, 1.237).
                WeaponMaster.RegistryEventsForge.dashDir = (new Vec3(strafe,0,forward)).m_82541_().m_82490_(1.75d);
            }
            WeaponMaster.RegistryEventsForge.onrushDirCache = WeaponMaster.RegistryEventsForge.dashDir;

            WeaponMaster.RegistryEventsForge.dashMethod = WeaponMaster.RegistryEventsForge.DashStyle.ONRUSH;

            Vec3 impulse = player.m_20156_();
            Vec3 rushDir = (new Vec3(impulse.f_82479_, 0, impulse.f_82481_)).m_82541_();
            ModMessages.sendToServer(new SpawnRushParticlesPacket(rushDir));
        }

        // pass still sets spendCharge to true.
        return AbilityReturnData.pass(player.m_21120_(hand));
    }

    @Override
    public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
        // Volume and pitch each add 0.2 times a separate m_188501_ draw to 0.9, so the two vary
        // independently.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.ONRUSH_CLICK.get(), SoundSource.PLAYERS, 0.9f + player.m_217043_().m_188501_() * 0.2f, 0.9f + player.m_217043_().m_188501_() * 0.2f);
    }
}
