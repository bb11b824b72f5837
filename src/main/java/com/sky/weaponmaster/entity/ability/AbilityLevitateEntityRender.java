/*
 * Client renderer for the levitate effect. It builds two large rings, a smaller ring and a group
 * of thin upright strands from one 128-by-128 texture. Each frame it draws them in two
 * counter-rotating sets under one shared grow-and-shrink scale driven by the entity's tick count.
 * The two large rings spin one way, and the small ring and strands spin the other way at the same
 * rate. AbilityRockWithOurClockDecorEntityRender extends this class and reuses the same part
 * array, so that class also relies on the array's order.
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

public class AbilityLevitateEntityRender extends AbilityDecorEntityRender<AbilityDecorEntity>{
    public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster", "textures/entity/levitate.png");
    public AbilityLevitateEntityRender(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ModelPart[] createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition Circle_big_bottom = partdefinition.m_171599_("circle_big_bottom", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Flat 48-by-48 plane centred on the pivot, turned half a turn about Y.
        PartDefinition cbb_r1 = Circle_big_bottom.m_171599_("cbb_r1", CubeListBuilder.m_171558_().m_171514_(-48, 0).m_171488_(-24.0F, -0.25F, -24.0F, 48.0F, 0.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        PartDefinition Circle_big_top = partdefinition.m_171599_("circle_big_top", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The same ring 30 units from the bottom one (-30.25 against -0.25), so the pair frames
        // the space between them.
        PartDefinition cbt_r1 = Circle_big_top.m_171599_("cbt_r1", CubeListBuilder.m_171558_().m_171514_(-48, 0).m_171488_(-24.0F, -30.25F, -24.0F, 48.0F, 0.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        PartDefinition Circle_small = partdefinition.m_171599_("circle_small", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A 32-by-32 plane at 2.75, 3 units from the bottom ring on the side away from the top
        // ring; it spins with the strands rather than with the big rings.
        PartDefinition cs_r1 = Circle_small.m_171599_("cs_r1", CubeListBuilder.m_171558_().m_171514_(-32, 54).m_171488_(-16.0F, 2.75F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        // The group's own box is the first strand, a zero-thickness sliver 2 wide and 11 tall
        // standing 19 units out on Z; each child below repeats it at another Y angle, so the
        // strands spread around the centre.
        PartDefinition RotationDouble = partdefinition.m_171599_("strands", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -17.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Strand heights are staggered: the root's box starts at -17, this one at -15, most others
        // at -20 and the long one at -21, and every child is shifted 1 unit by its pose.
        PartDefinition cube_r1 = RotationDouble.m_171599_("7_r1", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -15.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -2.3126F, 0.0F));

        PartDefinition cube_r2 = RotationDouble.m_171599_("6_r1", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -20.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, 0.6981F, 0.0F));

        PartDefinition cube_r3 = RotationDouble.m_171599_("5_r1", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -20.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, 1.9635F, 0.0F));

        PartDefinition cube_r4 = RotationDouble.m_171599_("4_r1", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -20.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -2.9234F, 0.0F));

        PartDefinition cube_r5 = RotationDouble.m_171599_("3_r1", CubeListBuilder.m_171558_().m_171514_(124, 3).m_171488_(1.0F, -20.0F, -19.0F, 0.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -1.3963F, 0.0F));

        // The one long strand, 16 tall instead of 11, with its texture start moved up 2 rows.
        PartDefinition cube_r6 = RotationDouble.m_171599_("2_r1", CubeListBuilder.m_171558_().m_171514_(124, -2).m_171488_(1.0F, -21.0F, -19.0F, 0.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -1.0036F, 0.0F));

        // render here indexes this order, and AbilityRockWithOurClockDecorEntityRender copies
        // indices 0 to 3 and appends its own part as index 4.
        return new ModelPart[]{
                Circle_big_bottom.m_171583_(128, 128),
                Circle_big_top.m_171583_(128, 128),
                Circle_small.m_171583_(128, 128),
                RotationDouble.m_171583_(128, 128),
        };
    }

    @Override
    public void m_7392_(AbilityDecorEntity entity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(entity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110452_(m_5478_(entity)));

        // The outer pose holds the shared scale, so both rotating sets grow and shrink together;
        // the final pop closes it.
        pPoseStack.m_85836_();
        // quick grow-in, capped at full size
        float scalA =  (float) Math.min(Math.sin(Math.PI * entity.f_19797_ / 20) * 2.2 + 0.01, 1);

        // Scale is sin(pi * tick / 20) * 2.2 + 0.01: tick 0 gives 0.01, tick 1 about 0.35, tick 2
        // about 0.69, and tick 3 passes 1 and is capped; the sine falls symmetrically, so ticks
        // 18, 19 and 20 give about 0.69, 0.35 and 0.01 again.
        pPoseStack.m_85841_(scalA, scalA, scalA);

        pPoseStack.m_85836_();
        // Both big rings turn -3.4 degrees per tick, -68 degrees at tick 20.
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * -3.4f));

        // Colour and alpha stay at 1, so this effect has no fade.
        parts[0].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1,1);
        parts[1].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1,1);
        pPoseStack.m_85849_();

        pPoseStack.m_85836_();
        // The small ring and strands turn the opposite way at the same rate, so the two sets move
        // 6.8 degrees apart each tick.
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * 3.4f));
        parts[2].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        parts[3].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        pPoseStack.m_85849_();

        pPoseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AbilityDecorEntity pEntity) {
        return LAYER_LOCATION;
    }
}
