/*
 * Immutable record of a piece's image, group, weapon, place and piece ids. isUnlocked delegates to
 * the stored condition, so a null condition throws a NullPointerException there.
 */
package com.sky.weaponmaster;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PieceAsset {
	public final ResourceLocation imageName;
	public final String groupName;
	public final String weaponID;
	public final String placeID;
	public final String pieceID;
	public final UnlockCondition unlockCond;
	
	public PieceAsset(ResourceLocation imageNameIn, String groupNameIn, String weaponIDIn, String placeIDIn, String pieceIDIn, UnlockCondition cond) {
		this.imageName = imageNameIn;
		this.groupName = groupNameIn;
		this.weaponID = weaponIDIn;
		this.placeID = placeIDIn;
		this.pieceID = pieceIDIn;
		this.unlockCond = cond;
	}
	
	public boolean isUnlocked(Player player, ItemStack stack) {
		return unlockCond.isUnlocked(player, stack);
	}
}
