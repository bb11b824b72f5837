/*
 * Client renderer for a ground cloud effect. It builds three flat 32-by-32 textured planes from
 * one 128-by-128 sheet, then each frame draws them under nested pose transforms that spin, widen
 * and lift them as the entity's tick count grows, and it lowers alpha over the last life ticks.
 * The ground plane and the big cloud layer each get their own scale and spin. The small layer is
 * drawn inside the big layer's pose, so it inherits that spin and widening and rises twice as
 * fast. Every push in the render method is matched by a pop, so the caller's pose is left as it
 * was.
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

public class AbilityGroundCloudDecorEntityRender extends AbilityDecorEntityRender<AbilityDecorEntity> {
    public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster", "textures/entity/cloud_ground.png");

    public AbilityGroundCloudDecorEntityRender(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ModelPart[] createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition Ground = partdefinition.m_171599_("ground", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A quad with zero height, 32 by 32 across X and Z and centred on the pivot, textured from
        // the sheet's top-left corner and turned half a turn (3.1416 rad) about Y.
        PartDefinition cg_r1 = Ground.m_171599_("cg_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-16.0F, -0.25F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        PartDefinition Air_big = partdefinition.m_171599_("air_big", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Same size plane taken from texture row 32, offset 2.75 units from the ground plane and
        // tilted about X by 0.1309 rad, about 7.5 degrees.
        PartDefinition ca1_r1 = Air_big.m_171599_("ca1_r1", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-16.0F, -0.25F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.75F, 0.0F, 0.1309F, 0.0F, 0.0F));

        PartDefinition Air_small = partdefinition.m_171599_("air_small", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Texture row 63 and a tilt of -0.0873 rad, about -5 degrees, opposite to the big layer's
        // tilt, so the two cloud layers cross.
        PartDefinition ca2_r1 = Air_small.m_171599_("ca2_r1", CubeListBuilder.m_171558_().m_171514_(0, 63).m_171488_(-16.0F, -0.25F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.75F, 0.0F, -0.0873F, 0.0F, 0.0F));

        // render picks parts by index, so this order (ground, big air, small air) must stay in
        // step with parts[0], parts[1] and parts[2] there.
        return new ModelPart[]{
                Ground.m_171583_(128, 128),
                Air_big.m_171583_(128, 128),
                Air_small.m_171583_(128, 128)
        };
    }

    @Override
    public void m_7392_(AbilityDecorEntity entity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(entity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110452_(m_5478_(entity)));
        float alpha = 1.0f;
        // fade out during the last ticks of life
        if (entity.life < 8) {
            vertexconsumer = pBuffer.m_6299_(RenderType.m_110470_(m_5478_(entity)));
            // Alpha scales with remaining life: life 4 gives 4 / 8 = 0.5, and life 8 or more keeps
            // the first render type with alpha 1.
            alpha = (float) entity.life / 8.0f;
        }

        pPoseStack.m_85836_();
        // The outer pose turns everything to the entity's yaw and raises it 0.004 per tick, so at
        // tick 50 all layers are already 0.2 up.
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.m_146908_()));
        pPoseStack.m_85837_(0, entity.f_19797_ * 0.004f, 0);

        pPoseStack.m_85836_();
        // The ground widens in X and Z only, to 0.5 + 50 * 0.18 = 9.5 at tick 50, and spins 2.2
        // degrees per tick, 110 degrees at tick 50.
        pPoseStack.m_85841_(0.5f + entity.f_19797_ * 0.18f, 1f, 0.5f + entity.f_19797_ * 0.18f);
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_ * 2.2f));
        parts[0].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
        pPoseStack.m_85849_();

        pPoseStack.m_85836_();
        // This pose stays open until the pop after parts[2], so the small layer inherits it; at
        // tick 50 it adds 0.4 lift, a -210 degree spin and a width scale of 0.5 + 3 = 3.5.
        pPoseStack.m_85837_(0, entity.f_19797_ * 0.008f, 0);
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(-entity.f_19797_ * 4.2f));
        pPoseStack.m_85841_(0.5f + entity.f_19797_ * 0.06f, 1f, 0.5f + entity.f_19797_ * 0.06f);
        parts[1].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);

        pPoseStack.m_85836_();
        // Adds another 0.008 per tick on top of the big layer's lift, so at tick 50 the small
        // layer sits 0.2 + 0.4 + 0.4 = 1.0 up.
        pPoseStack.m_85837_(0, entity.f_19797_ * 0.008f, 0);
        parts[2].m_104306_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
        pPoseStack.m_85849_();

        // Closes the big layer's pose; the last pop below closes the yaw pose opened at the start.
        pPoseStack.m_85849_();

        pPoseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AbilityDecorEntity pEntity) {
        return LAYER_LOCATION;
    }
}
