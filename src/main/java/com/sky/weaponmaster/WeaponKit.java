/*
 * Item that opens WeaponKitScreen for the stack in the used hand and returns a result holder
 * wrapping that same stack.
 */
package com.sky.weaponmaster;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class WeaponKit extends Item
{
	public WeaponKit(Item.Properties properties)
	{
		super(properties);
	}
	
	/**
	 * The screen opens only when m_5776_ is true for the level; in every case the held stack is
	 * returned unchanged.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
	{
		if(level.m_5776_())
		{
			Minecraft.m_91087_().m_91152_(new WeaponKitScreen(this, player.m_21120_(hand), player));
		}
		
		return InteractionResultHolder.m_19098_(player.m_21120_(hand));
	}
}
