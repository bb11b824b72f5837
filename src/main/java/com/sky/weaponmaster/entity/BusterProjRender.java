/*
 * Renders BusterProj with no texture: m_5478_ returns null and nothing beyond the base
 * EntityRenderer is added.
 */
package com.sky.weaponmaster.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BusterProjRender extends EntityRenderer<BusterProj> {
   public BusterProjRender(EntityRendererProvider.Context context) {
      super(context);
   }

   public ResourceLocation m_5478_(BusterProj entity) {
      return null;
   }
}
