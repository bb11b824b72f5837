/*
 * Creative tab whose overridden method returns a new stack of WeaponMaster.WORKSTATION_ITEM on
 * every call.
 */
package com.sky.weaponmaster;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModCreativeTab extends CreativeModeTab
{
	public ModCreativeTab(String label) {
		super(label);
	}

	@Override
	public ItemStack m_6976_() 
	{
		return new ItemStack(WeaponMaster.WORKSTATION_ITEM.get());
	}
}
