/*
 * Renders JunkProj with the inherited thrown-item renderer and adds no behaviour of its own.
 */
package com.sky.weaponmaster.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class JunkProjRenderer extends ThrownItemRenderer<JunkProj> {

	public JunkProjRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	
	
}
