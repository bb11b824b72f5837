package com.sky.weaponmaster;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AicMoodManager {
    public static final String GENERIC = "generic";
    private static final String HITS = "Hits";
    private static final String ABILITIES = "Abilities";
    private static final String IDLE = "Idle";

    public static void verifyAicData(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(SweeperWeapon.AIC_DATA)) {
            tag.m_128365_(SweeperWeapon.AIC_DATA, new CompoundTag());
        }
    }

    public static void passTime(ItemStack stack, Player player, Level level) {
        CompoundTag data = getData(stack);
        data.m_128405_(HITS, Math.max(data.m_128451_(HITS) - 1, 0));
        data.m_128405_(ABILITIES, Math.max(data.m_128451_(ABILITIES) - 1, 0));
        data.m_128405_(IDLE, data.m_128451_(IDLE) + 1);
        updateMood(stack, data);
    }

    public static void attackThing(ItemStack stack, LivingEntity target, Player player) {
        CompoundTag data = getData(stack);
        data.m_128405_(HITS, data.m_128451_(HITS) + (target.m_6084_() ? 2 : 6));
        data.m_128405_(IDLE, 0);
        updateMood(stack, data);
    }

    public static void useAbility(ItemStack stack, boolean isPassive) {
        CompoundTag data = getData(stack);
        data.m_128405_(ABILITIES, data.m_128451_(ABILITIES) + (isPassive ? 2 : 6));
        data.m_128405_(IDLE, 0);
        updateMood(stack, data);
    }

    public static String getMood(ItemStack stack, Player player, Level level) {
        String mood = stack.m_41784_().m_128461_(SweeperWeapon.AIC_MOOD);
        return mood.isEmpty() ? GENERIC : mood;
    }

    public static String getFallbackMood(String mood) {
        return mood.equals(GENERIC) ? null : GENERIC;
    }

    public static void unlockAICParts(Player player, CompoundTag weaponTag) {
        player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
            String weaponID = weaponTag.m_128461_("WeaponID");
            CompoundTag parts = weaponTag.m_128469_(SweeperWeapon.PART_LIST_ID);
            for (String place : parts.m_128431_()) {
                String partId = weaponID + ":" + place + ":" + parts.m_128461_(place);
                if (!cap.unlockedParts.contains(partId)) {
                    cap.unlockedParts.add(partId);
                }
            }
        });
    }

    private static CompoundTag getData(ItemStack stack) {
        verifyAicData(stack);
        return stack.m_41784_().m_128469_(SweeperWeapon.AIC_DATA);
    }

    private static void updateMood(ItemStack stack, CompoundTag data) {
        String mood = GENERIC;
        if (data.m_128451_(HITS) >= 20) {
            mood = "violent";
        } else if (data.m_128451_(ABILITIES) >= 12) {
            mood = "excited";
        } else if (data.m_128451_(IDLE) >= 300) {
            mood = "bored";
        }
        stack.m_41784_().m_128359_(SweeperWeapon.AIC_MOOD, mood);
    }
}
