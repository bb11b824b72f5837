/*
 * Draws an AhviProj as one flat square model that spins and bobs, picking its look by comparing
 * the entity's m_37282_() with the client's f_91074_. The constructor builds the model once
 * through createBodyLayer and turns it half a turn. Each frame, m_7392_ draws parts[0] either with
 * the render type built from compositeState or with a standard type over LAYER_LOCATION_PLAYER.
 * Spin and bob both grow from the entity's f_19797_.
 */
package com.sky.weaponmaster.entity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AhviProjRender extends EntityRenderer<AhviProj> {
   public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster", "textures/entity/landmine.png");
   public static final ResourceLocation LAYER_LOCATION_PLAYER = new ResourceLocation("weaponmaster", "textures/entity/landmine_opponent.png");
   protected final ModelPart[] parts;
   /**
    * Field initializers run before the constructor body, so this state is ready when renderType is
    * built from it. The depth-test shard named "always" (519 is GL_ALWAYS) draws the quad whatever
    * the depth buffer already holds. The output shard runs its first lambda before drawing and its
    * second after.
    */
   private RenderType.CompositeState compositeState = RenderType.CompositeState.m_110628_().m_173290_(new RenderStateShard.TextureStateShard(LAYER_LOCATION, false, false)).m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172664_)).m_110671_(new RenderStateShard.LightmapStateShard(true)).m_110677_(new RenderStateShard.OverlayStateShard(true)).m_110663_(new RenderStateShard.DepthTestStateShard("always", 519)).m_110675_(new RenderStateShard.OutputStateShard("outline_target", () -> {
      Minecraft.m_91087_().f_91060_.m_109827_().m_83947_(false);
   }, () -> {
      Minecraft.m_91087_().m_91385_().m_83947_(false);
   })).m_110691_(true);
   private RenderType renderType;

   public AhviProjRender(EntityRendererProvider.Context context) {
      super(context);
      this.parts = this.createBodyLayer();
      this.renderType = RenderType.m_173215_("landmine", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false, this.compositeState);

      // 3.1416F is about pi, so each part is turned half a turn about the first rotation axis.
      // createBodyLayer returns a single part, so only parts[0] is touched.
      for(ModelPart modelPart : this.parts) {
         modelPart.m_171322_(PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
      }

   }

   /**
    * Bakes the "circle_small" root and its "cs_r1" child against a 128 by 128 texture. The
    * returned array holds exactly one element, which m_7392_ reads as parts[0].
    */
   public ModelPart[] createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      PartDefinition circle_small = partdefinition.m_171599_("circle_small", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
      circle_small.m_171599_("cs_r1", CubeListBuilder.m_171558_().m_171514_(-32, 54).m_171488_(-16.0F, 2.75F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));
      return new ModelPart[]{circle_small.m_171583_(128, 128)};
   }

   public void m_7392_(AhviProj entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
      VertexConsumer vertexConsumer;
      // Only an exact match with f_91074_ selects the custom state with a bob amplitude of 0.1. A
      // null from m_37282_ or any other value takes the else branch.
      if (WeaponMaster.minecraft.f_91074_.equals(entity.m_37282_())) {
         vertexConsumer = buffer.m_6299_(this.renderType);
         // The two pushes are matched by the two pops below, so the stack depth that super.m_7392_
         // left is restored.
         poseStack.m_85836_();
         poseStack.m_85836_();
         poseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * 3.4F));
         // Offset is 0.4 + sin(f_19797_ * 0.1) * 0.1, which swings between 0.3 and 0.5 and repeats
         // about every 63 counts of f_19797_.
         poseStack.m_85837_(0.0D, 0.4D + Math.sin(entity.f_19797_ * 0.1D) * 0.1D, 0.0D);
         this.parts[0].m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         poseStack.m_85849_();
         poseStack.m_85849_();
      } else {
         vertexConsumer = buffer.m_6299_(RenderType.m_110452_(LAYER_LOCATION_PLAYER));
         poseStack.m_85836_();
         poseStack.m_85836_();
         poseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * 3.4F));
         // Half the amplitude of the first branch: the offset stays between 0.35 and 0.45.
         poseStack.m_85837_(0.0D, 0.4D + Math.sin(entity.f_19797_ * 0.1D) * 0.05D, 0.0D);
         this.parts[0].m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         poseStack.m_85849_();
         poseStack.m_85849_();
      }

   }

   /**
    * Returns LAYER_LOCATION even when m_7392_ drew with LAYER_LOCATION_PLAYER.
    */
   public ResourceLocation m_5478_(AhviProj entity) {
      return LAYER_LOCATION;
   }
}
