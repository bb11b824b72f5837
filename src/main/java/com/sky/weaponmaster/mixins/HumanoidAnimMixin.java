/*
 * Suppresses the vanilla attack-arm animation of a client player's humanoid model while the
 * main-hand item is a SweeperWeapon set to the custom pose. It uses the same config default and
 * "PhanToolStatus" override as the hand-item renderer, so the arm pose and the held-item pose are
 * switched by the same settings.
 */
package com.sky.weaponmaster.mixins;

import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(value = HumanoidModel.class)
public abstract class HumanoidAnimMixin<T extends LivingEntity> extends AgeableListModel<T>{

    /**
     * Injected at the head of setupAttackAnimation: cancelling skips the vanilla swing pose
     * entirely, and returning without cancel leaves it untouched. It acts only while the model's
     * f_102608_ is above zero.
     */
    @Inject(at = @At("HEAD"), method = "setupAttackAnimation", cancellable = true)
    public void setupAttackAnimation(LivingEntity livingEntity, float pLimbSwing, CallbackInfo ci){
        if (livingEntity instanceof AbstractClientPlayer player){
            if (!(this.f_102608_ <= 0.0F)) {
                if(player.m_21205_().m_41720_() instanceof SweeperWeapon){
                    // A present "PhanToolStatus" tag overrides the config inversely: a stack
                    // tagged true keeps the vanilla swing, and one tagged false always cancels it.
                    boolean doCancle= RuniaConf.clientConfig.useCustomThirdPersonCamera.get();
                    CompoundTag tag = player.m_21205_().m_41784_();
                    if(tag.m_128441_("PhanToolStatus")){
                        doCancle=!tag.m_128471_("PhanToolStatus");
                    }
                    if(doCancle){
                        ci.cancel();
                    }
                }
            }
        }
    }

    /**
     * Joins each argument's string form with spaces and logs the result at warn level; strip drops
     * the leading space, so print("a", 1) logs "a 1".
     */
    private static void print(Object... objects) {
        String line = "";

        for (Object o : objects) {
            line = line + " " + o;
        }

        WeaponMaster.LOGGER.warn(line.strip());
    }
}
