/*
 * Keeps a weapon stack's mood string and an idle counter in the stack's tag. Attacking sets the
 * mood to "violent" and using an ability sets it to "excited", and both reset the idle counter.
 * passTime counts calls and writes the generic mood back once the counter reaches 30. getMood
 * reads the stored mood and treats an unset one as generic. unlockAICParts also records, in the
 * player's level capability, the weapon's parts whose unlock condition is the special player
 * unlock.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.reg.PieceReg;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AicMoodManager {
    public static final String GENERIC = "generic";
    private static final String IDLE = "Idle";

    /**
     * Creates an empty AIC_DATA compound when it is absent. Without it, getData's later compound
     * read would return a tag that is not stored on the stack, and idle counts written to it would
     * be lost.
     */
    public static void verifyAicData(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(SweeperWeapon.AIC_DATA)) {
            tag.m_128365_(SweeperWeapon.AIC_DATA, new CompoundTag());
        }
    }

    //every 20 ticks: 30 calm steps bring the mood back to generic
    public static void passTime(ItemStack stack, Player player, Level level) {
        CompoundTag data = getData(stack);
        int idle = data.m_128451_(IDLE) + 1;
        data.m_128405_(IDLE, idle);
        // The counter is not reset here, so after the 30th call each further call rewrites the
        // generic mood until setMood sets the counter back to 0.
        if (idle >= 30) {
            stack.m_41784_().m_128359_(SweeperWeapon.AIC_MOOD, GENERIC);
        }
    }

    public static void attackThing(ItemStack stack, LivingEntity target, Player player) {
        setMood(stack, "violent");
    }

    public static void useAbility(ItemStack stack, boolean isPassive) {
        setMood(stack, "excited");
    }

    public static String getMood(ItemStack stack, Player player, Level level) {
        // A missing mood key reads as an empty string, which is reported as generic.
        String mood = stack.m_41784_().m_128461_(SweeperWeapon.AIC_MOOD);
        return mood.isEmpty() ? GENERIC : mood;
    }

    public static String getFallbackMood(String mood) {
        // Returns null for the generic mood, so a caller walking fallbacks stops there; any other
        // mood falls back to generic.
        return mood.equals(GENERIC) ? null : GENERIC;
    }

    public static void unlockAICParts(Player player, CompoundTag weaponTag) {
        player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
            String weaponID = weaponTag.m_128461_("WeaponID");
            CompoundTag parts = weaponTag.m_128469_(SweeperWeapon.PART_LIST_ID);
            for (String place : parts.m_128431_()) {
                String part = parts.m_128461_(place);
                // Ids take the form weaponID:place:part, one for each entry in the weapon's part
                // list.
                String partId = weaponID + ":" + place + ":" + part;
                // The contains check keeps the unlocked list free of duplicate ids when the same
                // weapon is processed again.
                if (PieceReg.getPiece(weaponID, place, part).unlockCond instanceof UnlockCondition.UnlockCondSpecialPlayerUnlock && !cap.unlockedParts.contains(partId)) {
                    cap.unlockedParts.add(partId);
                }
            }
        });
    }

    private static CompoundTag getData(ItemStack stack) {
        verifyAicData(stack);
        return stack.m_41784_().m_128469_(SweeperWeapon.AIC_DATA);
    }

    private static void setMood(ItemStack stack, String mood) {
        // Resetting the counter means 30 more passTime calls are needed before the mood returns to
        // generic.
        getData(stack).m_128405_(IDLE, 0);
        stack.m_41784_().m_128359_(SweeperWeapon.AIC_MOOD, mood);
    }
}
