/*
 * Client renderer that draws the full levitate effect through its parent and adds a spinning flat
 * clock hand on top. createBodyLayer appends the hand after the parent's four parts. render first
 * lets the parent draw its rings and strands, then draws part 4 under its own slower
 * grow-and-shrink scale and a faster spin. The parent's render closes every pose it opens, so the
 * hand starts from the base pose and not from the parent's scale.
 */
package com.sky.weaponmaster.entity.ability;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AbilityRockWithOurClockDecorEntityRender extends AbilityLevitateEntityRender{
    /**
     * This is the same texture path as the parent's field, so the hand reads from the same sheet
     * as the rings; being static, this field hides the parent's rather than changing what the
     * parent's render uses.
     */
    public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster", "textures/entity/levitate.png");
    public AbilityRockWithOurClockDecorEntityRender(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ModelPart[] createBodyLayer() {
        ModelPart[] levitateParts = super.createBodyLayer();

        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition Hand = partdefinition.m_171599_("hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A flat 30-by-48 plane at 0.75, textured from (20, 80) on the shared 128-by-128 sheet and
        // turned half a turn about Y.
        PartDefinition h_r1 = Hand.m_171599_("h_r1", CubeListBuilder.m_171558_().m_171514_(20, 80).m_171488_(-15.0F, 0.75F, -24.0F, 30.0F, 0.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        // the levitate parts followed by the clock hand
        return new ModelPart[]{
                levitateParts[0],
                levitateParts[1],
                levitateParts[2],
                levitateParts[3],
                Hand.m_171583_(128, 128),
        };
    }
    @Override
    public void m_7392_(AbilityDecorEntity entity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(entity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110452_(LAYER_LOCATION));
        pPoseStack.m_85836_();
        // The period is three times the parent's: sin(pi * tick / 60) * 7 + 0.01 gives about 0.38
        // at tick 1 and 0.74 at tick 2, is capped at 1 from tick 3, and shrinks back to 0.74, 0.38
        // and 0.01 over ticks 58 to 60.
        float scalA =  (float) Math.min(Math.sin(Math.PI * entity.f_19797_ / 60) * 7 + 0.01, 1);
        pPoseStack.m_85841_(scalA, scalA, scalA);
        pPoseStack.m_85836_();
        // The hand spins 8.4 degrees per tick, 84 degrees at tick 10, against the rings' 3.4.
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * 8.4f));
        parts[4].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1,1);
        pPoseStack.m_85849_();
        pPoseStack.m_85849_();
    }
}
