/*
 * Item that, when used on another player, toggles that player's UUID in the user's friend list
 * kept in PlayerLevelCapability, and sends translated messages to each side that is a
 * ServerPlayer. Only the user's capability changes; the target's list is untouched. It also
 * reports HEAD as its equipment slot and appends one description line to its tooltip.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class TaglockKit extends Item 
{

	public TaglockKit(Properties properties) 
	{
		super(properties);
	}

	@Override
	public InteractionResult m_6880_(ItemStack stack, Player pl, LivingEntity target,
			InteractionHand hand) 
	{
        // Does nothing extra unless the target is a Player and the user has the capability; the
        // isPresent check is what lets the next line call get() without throwing.
        if(target instanceof Player oplayer && pl.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) 
        {
            PlayerLevelCapability cap = pl.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
            UUID id = oplayer.m_20148_();
            // Works as a toggle: an id already in the list is removed and any other id is added,
            // so using the kit twice on the same player restores the original state.
            if(cap.isFriend(id)) 
            {
            	cap.removeFriend(id);
            	// Messages go only to players that are ServerPlayer instances; when neither side
            	// is one, the list still changes but nothing is sent.
            	if(pl instanceof ServerPlayer splayer)
        		{
        			splayer.m_5661_(Component.m_237110_("gui.weaponmaster.removefriend", oplayer.m_5446_().getString()), false);
        		}
            	
            	if(oplayer instanceof ServerPlayer splayer)
        		{
            		splayer.m_5661_(Component.m_237110_("gui.weaponmaster.removefriendother", pl.m_5446_().getString()), false);
        		}
            }else 
            {
            	cap.addFriend(id);
            	if(pl instanceof ServerPlayer splayer)
        		{
            		splayer.m_5661_(Component.m_237110_("gui.weaponmaster.addfriend", oplayer.m_5446_().getString()), false);
        		}
            	
            	if(oplayer instanceof ServerPlayer splayer)
        		{
            		splayer.m_5661_(Component.m_237110_("gui.weaponmaster.addfriendother", pl.m_5446_().getString()), false);
        		}
            }
        }
        
		// Regardless of the toggle, the returned result always comes from the superclass.
		return super.m_6880_(stack, pl, target, hand);
	}
	
	@Override
	public EquipmentSlot getEquipmentSlot(ItemStack stack) 
	{
		return EquipmentSlot.HEAD;
	}
	
	@Override
	public void m_7373_(ItemStack pStack, Level pLevel, List<Component> tooltip,
			TooltipFlag pFlag) 
	{
		super.m_7373_(pStack, pLevel, tooltip, pFlag);
		// Appended after the superclass lines, so it is the last line this method adds.
		tooltip.add(Component.m_237115_("item.weaponmaster.taglockkit.desc1"));
	}
}
