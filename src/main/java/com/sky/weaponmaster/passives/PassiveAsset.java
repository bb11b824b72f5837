/*
 * Base for passive effects: each keeps the unlock condition given at construction, answers unlock
 * checks by asking it, and leaves handTick, which gets the stack, level, entity, slot and
 * selection flag, to subclasses.
 */
package com.sky.weaponmaster.passives;

import com.sky.weaponmaster.UnlockCondition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class PassiveAsset {
	public final UnlockCondition unlockCond;

	public PassiveAsset(UnlockCondition cond) {
		this.unlockCond = cond;
	}

	public boolean isUnlocked(Player player, ItemStack stack) {
		return unlockCond.isUnlocked(player, stack);
	}

	public abstract void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected);
}
