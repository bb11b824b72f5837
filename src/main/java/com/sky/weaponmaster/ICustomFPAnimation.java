/*
 * Paired hooks: a yes/no test on player, hand, partial ticks and stack, and a method that receives
 * the attack progress, hand height and pose stack.
 */
package com.sky.weaponmaster;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public interface ICustomFPAnimation {
    public boolean doesCustomAnim(AbstractClientPlayer player, InteractionHand hand, float partialTicks, ItemStack stack);
    public void CustomFPAnim(AbstractClientPlayer player, InteractionHand hand, float attackAnim, ItemStack stack, float handHeight, PoseStack matrixStack);
}
