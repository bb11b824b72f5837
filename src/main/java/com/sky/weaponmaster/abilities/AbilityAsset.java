/*
 * Base for abilities: holds the timing and charge figures each subclass passes in, a list of
 * linked cooldown keys and an unlock condition, and leaves use and spawnRenderEffects to
 * subclasses. isUnlocked defers to the UnlockCondition. use reports its outcome through
 * AbilityReturnData, which pairs an InteractionResultHolder for the held stack with a flag saying
 * whether a charge is spent.
 */
package com.sky.weaponmaster.abilities;

import com.sky.weaponmaster.UnlockCondition;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbilityAsset {
    public final int cooldown;
    public final int globCooldown;
    public final int chargeup;
    public final int useCharges;
    public final boolean isPassive;
    public final String[] linkedCooldowns;

    public final UnlockCondition unlockCond;

    /**
     * Each path carries a string id; for example, OFFENSIVE has the id AttackLevel.
     */
    public enum LevelPath {
        OFFENSIVE("AttackLevel"),
        REACTIVE("DefenseLevel"),
        ACCELLERATIVE("MobilityLevel"),
        EVASIVE("UtilityLevel");

        public final String id;

        LevelPath(String id){
            this.id = id;
        }
    }

    public AbilityAsset(int cooldown, int globCooldown, int chargeup, int useCharges, String[] linkedCooldowns, boolean isPassive, UnlockCondition unlockCond){
        this.cooldown = cooldown;
        this.globCooldown = globCooldown;
        this.chargeup = chargeup;
        this.useCharges = useCharges;
        this.unlockCond = unlockCond;
        this.isPassive = isPassive;

        // A null list becomes an empty array, so linkedCooldowns is never null and can be looped
        // over without a check.
        if(linkedCooldowns == null){
            this.linkedCooldowns = new String[0];
        }else{
            this.linkedCooldowns = linkedCooldowns;
        }
    }

    public boolean isUnlocked(Player player, ItemStack stack){
        return unlockCond.isUnlocked(player, stack);
    }

    public abstract AbilityReturnData use(Level level, Player player, InteractionHand hand);

    public abstract void spawnRenderEffects(Level level, Player player, InteractionHand hand);

    public boolean isPassive(){
        return isPassive;
    }

    /**
     * All three factories set spendCharge to true, so a result that spends no charge has to be
     * built with the constructor.
     */
    public record AbilityReturnData(InteractionResultHolder<ItemStack> intResult, boolean spendCharge) {
        public static AbilityReturnData fail(ItemStack itemInHand){
            return new AbilityReturnData(InteractionResultHolder.m_19100_(itemInHand), true);
        }
        public static AbilityReturnData success(ItemStack itemInHand){
            return new AbilityReturnData(InteractionResultHolder.m_19090_(itemInHand), true);
        }
        public static AbilityReturnData pass(ItemStack itemInHand){
            return new AbilityReturnData(InteractionResultHolder.m_19098_(itemInHand), true);
        }
    }
}
