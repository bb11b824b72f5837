/*
 * Draws each FakeFallingAnvilProj entity as one fixed block state through the block render
 * dispatcher, rather than through an entity model. It reports the block atlas as the entity's
 * texture, so the block's sprites resolve from there.
 */
package com.sky.weaponmaster.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class FakeFallingAnvilProjRenderer extends EntityRenderer<FakeFallingAnvilProj> {
   private final BlockRenderDispatcher dispatcher;

   public FakeFallingAnvilProjRenderer(EntityRendererProvider.Context context) {
      super(context);
      // The dispatcher is taken from the context once and reused for every frame this renderer
      // draws.
      this.dispatcher = context.m_234597_();
   }

   @Override
   public void m_7392_(FakeFallingAnvilProj entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
      poseStack.m_85836_();
      // A block model spans 0 to 1 from its corner, so shifting x and z by -0.5 centres the block
      // on the entity's position. Wrapping the shift between the pose calls before and after keeps
      // it from carrying into later drawing.
      poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
      this.dispatcher.m_110912_(Blocks.f_50322_.m_49966_(), poseStack, buffer, light, OverlayTexture.f_118083_);
      poseStack.m_85849_();
      // The base renderer runs only after the pose is restored, so its own drawing uses the
      // untouched pose.
      super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
   }

   @Override
   public ResourceLocation m_5478_(FakeFallingAnvilProj entity) {
      return TextureAtlas.f_118259_;
   }
}
