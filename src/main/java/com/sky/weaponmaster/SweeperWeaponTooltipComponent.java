/*
 * Carries an AbilityAsset.LevelPath and a float percen as tooltip data. It also implements
 * Component, answering each Component method with a constant or a new empty list rather than
 * anything derived from its fields.
 */
package com.sky.weaponmaster;

import com.google.common.collect.Lists;
import com.sky.weaponmaster.abilities.AbilityAsset;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class SweeperWeaponTooltipComponent implements TooltipComponent, Component
{
	public 	AbilityAsset.LevelPath path;
	public float percen;
	
	public SweeperWeaponTooltipComponent(AbilityAsset.LevelPath path, float percen) {
		this.path = path;
		this.percen = percen;
	}

	@Override
	public Style m_7383_() 
	{
		return Style.f_131099_;
	}

	@Override
	public ComponentContents m_214077_() 
	{
		return ComponentContents.f_237124_;
	}

	@Override
	public List<Component> m_7360_() 
	{
		// A new list is returned on each call, so a caller that adds to it does not change what
		// later calls return.
		return Lists.newArrayList();
	}

	@Override
	public FormattedCharSequence m_7532_() 
	{
		return FormattedCharSequence.f_13691_;
	}
}
