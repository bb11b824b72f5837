/*
 * Plain item type that adds no behavior beyond the base Item.
 */
package com.sky.weaponmaster;

import net.minecraft.world.item.Item;

public class WarTools extends Item
{
	public WarTools(Item.Properties properties)
	{
		super(properties);
	}
}
