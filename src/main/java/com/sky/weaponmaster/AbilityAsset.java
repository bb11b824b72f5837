/*
 * Base type for an ability: it holds fixed timing, charge and linked-cooldown settings and an
 * unlock condition, and subclasses supply the use action and its visual effects.
 */
package com.sky.weaponmaster;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbilityAsset {

	public static enum LevelPath {
		/**
		 * Each path carries a fixed string in its id field.
		 */
		OFFENSIVE("AttackLevel"), REACTIVE("DefenseLevel"), ACCELLERATIVE("MobilityLevel"), EVASIVE("UtilityLevel");

		public final String id;

		private LevelPath(String id) {
			this.id = id;
		}
	};

	public final int cooldown;
	public final int globCooldown;
	public final int chargeup;
	public final int useCharges;
	public final String[] linkedCooldowns;
	public final UnlockCondition unlockCond;

	public AbilityAsset(int cooldown, int globCooldown, int chargeup, int useCharges, String[] linkedCooldowns,
			UnlockCondition unlockCond) {
		this.cooldown = cooldown;
		this.globCooldown = globCooldown;
		this.chargeup = chargeup;
		this.useCharges = useCharges;
		this.unlockCond = unlockCond;
		// A null array becomes an empty one, so linkedCooldowns is never null and callers can loop
		// over it without a check.
		if (linkedCooldowns == null)
			this.linkedCooldowns = new String[0];
		else
			this.linkedCooldowns = linkedCooldowns;
	}

	public boolean isUnlocked(Player player, ItemStack itemStack) {
		// The result comes wholly from the condition given at construction.
		return unlockCond.isUnlocked(player, itemStack);
	}

	public abstract InteractionResultHolder<ItemStack> use(Level level, Player playerIn, InteractionHand hand);

	public abstract void spawnRenderEffects(Level level, Player playerIn, InteractionHand hand);

}
