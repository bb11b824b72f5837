/*
 * Draws a cloud from three baked groups: a flat ground ring, five tilted planes fanned around a
 * point, and one upright plane drawn on its own. Here the returned parts are the parent groups, so
 * each child keeps its own tilt and offset under the flip the base renderer applies. Each frame
 * scales and spins the groups with the tick count and fades them over the last 12 ticks of life.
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

public class AbilityGroundCloudBigDecorEntityRender extends AbilityDecorEntityRender<AbilityDecorEntity>
{
    public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster",
            "textures/entity/cloud_big.png");


    public AbilityGroundCloudBigDecorEntityRender(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public ModelPart[] createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition ground = partdefinition.m_171599_("ground", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A 64 by 64 unit plane, four blocks across at scale 1, turned half a turn about Y.
        ground.m_171599_("cg_r1", CubeListBuilder.m_171558_().m_171514_(-64, 0).m_171488_(-32.0F, -0.25F, -32.0F, 64.0F, 0.0F, 64.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        PartDefinition air_out = partdefinition.m_171599_("air_out", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Five copies of the same 33 by 33 plane, each offset from the group origin and turned to
        // a different angle, so they fan out around it.
        air_out.m_171599_("ca5_r1", CubeListBuilder.m_171558_().m_171514_(-33, 64).m_171488_(-39.0F, 5.75F, 2.0F, 33.0F, 0.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3665F, 0.4189F, 0.2793F));

        air_out.m_171599_("ca4_r1", CubeListBuilder.m_171558_().m_171514_(-33, 64).m_171488_(-39.0F, 5.75F, 2.0F, 33.0F, 0.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.1642F, 1.309F, 1.9024F));

        air_out.m_171599_("ca3_r1", CubeListBuilder.m_171558_().m_171514_(-33, 64).m_171488_(-39.0F, 5.75F, 2.0F, 33.0F, 0.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.9496F, 0.2094F, 2.8798F));

        air_out.m_171599_("ca2_r1", CubeListBuilder.m_171558_().m_171514_(-33, 64).m_171488_(-39.0F, 5.75F, 2.0F, 33.0F, 0.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.4435F, -0.9948F, 2.6354F));

        air_out.m_171599_("ca1_r1", CubeListBuilder.m_171558_().m_171514_(-33, 64).m_171488_(-39.0F, 5.75F, 2.0F, 33.0F, 0.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.384F));

        PartDefinition air_up = partdefinition.m_171599_("air_up", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Turned a quarter turn about Z so the plane stands upright, and set 35 units from the
        // group origin along Y.
        air_up.m_171599_("cu_r1", CubeListBuilder.m_171558_().m_171514_(16, 65).m_171488_(-15.0F, 0.0F, -26.0F, 30.0F, 0.0F, 52.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.25F, -35.0F, 0.0F, 0.0F, -1.5708F, 1.5708F));

        // Index 0 is the ground ring, 1 the fanned planes and 2 the upright plane, matching the
        // render calls.
        return new ModelPart[]{ground.m_171583_(128, 128), air_out.m_171583_(128, 128), air_up.m_171583_(128, 128)};
    }

    @Override
    public void m_7392_(AbilityDecorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, light);
        VertexConsumer vertexConsumer =  buffer.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
        float transparency = 1;
        // Below 12 ticks of life the second render type is used and alpha becomes life/12, so life
        // 6 gives 0.5.
        if (entity.life < 12){
            vertexConsumer =  buffer.m_6299_(RenderType.m_110470_(this.m_5478_(entity)));
            transparency = (float) entity.life/12;
        }

        poseStack.m_85836_();
        // The outer push faces the effect by 180 minus yaw and lifts it 0.004 per tick. It is
        // closed by the second of the two pops after the fanned planes, so the upright plane is
        // drawn outside it.
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180-entity.m_146908_()));
        poseStack.m_85837_(0,entity.f_19797_*0.004F,0);

        {//круг
            poseStack.m_85836_();
            // Scales X and Z by 0.2 plus 0.2 per tick, giving 4.2 at tick 20, with a spin of 2.4
            // degrees per tick. Because the scale is equal in X and Z, applying it before the Y
            // spin gives the same result as after.
            poseStack.m_85841_(0.2f + entity.f_19797_*0.2f,1f,0.2f + entity.f_19797_*0.2f);
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_*2.4f));
            parts[0].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
            poseStack.m_85849_();
        }

        // No inner push is used for the fanned planes. This push holds a lift of 0.016 per tick, a
        // reverse spin of 4.6 degrees per tick, and a scale that widens 0.14 per tick and grows in
        // height 0.006 per tick, giving 2.9 wide and 1.12 tall at tick 20.
        poseStack.m_85836_();
        poseStack.m_85837_(0,entity.f_19797_*0.016F,0);
        {//дождь
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-entity.f_19797_*4.6f));
            poseStack.m_85841_( 0.1f + entity.f_19797_*0.14f, 1 + entity.f_19797_*0.006f, 0.1f + entity.f_19797_*0.14f);
            parts[1].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
        }
        // The first pop closes the fanned-plane push, and the second closes the outer facing push.
        poseStack.m_85849_();
        poseStack.m_85849_();


        {//столб
            poseStack.m_85836_();
            // The upright plane is turned by 90 minus yaw, a quarter turn from the other groups,
            // and scaled equally in all three axes by 0.3 plus 0.09 per tick.
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90 - entity.m_146908_()));
            poseStack.m_85841_(0.3f + entity.f_19797_*0.09f,0.3f + entity.f_19797_*0.09f,0.3f + entity.f_19797_*0.09f);
            // The translation comes after the scale, so it is scaled too: at tick 10 the scale is
            // 1.2 and the shift of -0.7 moves the plane 0.84 blocks down.
            poseStack.m_85837_(0,-entity.f_19797_*0.07f,0);
            parts[2].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
            poseStack.m_85849_();
        }
    }

    /**
     * One texture serves all three groups and both render types.
     */
    @Override
    public ResourceLocation m_5478_(AbilityDecorEntity entity) {
        return LAYER_LOCATION;
    }
}
