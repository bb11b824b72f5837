/*
 * Renders FriendlySkeletonEntity with the TheSkeleton model baked from its layer location and a
 * 0.4 shadow radius, taking each entity's texture from getTexture, which rolls its gacha entry
 * first if none is assigned.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.models.TheSkeleton;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FriendlySkeletonEntityRenderer extends MobRenderer<FriendlySkeletonEntity, TheSkeleton<FriendlySkeletonEntity>> {

	public FriendlySkeletonEntityRenderer(EntityRendererProvider.Context context) {
		super(context, new TheSkeleton<>(context.m_174023_(TheSkeleton.LAYER_LOCATION)), 0.4F);
	}

	@Override public ResourceLocation m_5478_(FriendlySkeletonEntity entity) { return entity.getTexture(); }
}
