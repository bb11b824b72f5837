/*
 * Draws the dash cloud as four flat textured planes that grow, spin and drift forward as the
 * entity's tick count rises. createBodyLayer builds the planes once, when the base renderer's
 * constructor runs, and render reads them back from parts by index 0 to 3, so the array order
 * fixes which plane gets which motion. Each frame turns the whole effect to the entity's yaw,
 * nests pose pushes for two rings and a pair of wings, and fades everything over the last eight
 * ticks of life.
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

public class AbilityDashCloudDecorEntityRender extends AbilityDecorEntityRender<AbilityDecorEntity>
{
    public static final ResourceLocation LAYER_LOCATION = new ResourceLocation("weaponmaster",
            "textures/entity/cloud_dash.png");


    public AbilityDashCloudDecorEntityRender(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    /**
     * Each plane is a 32 by 32 unit cube with zero height, and the 128 by 128 texture is split
     * into rows at v = 0, 32 and 64. Only the four child parts are baked and returned, so the
     * parent parts and their 24-unit offset are not in the result, and the base constructor then
     * replaces each returned part's pose.
     */
    @Override
    public ModelPart[] createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition back = partdefinition.m_171599_("back", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition cb_r1 = back.m_171599_("cb_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-16.0F, 0.75F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition front = partdefinition.m_171599_("front", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition cf_r1 = front.m_171599_("cf_r1", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-16.0F, -1.15F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition wing_right = partdefinition.m_171599_("wing_right", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition cwR_r1 = wing_right.m_171599_("cwR_r1", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, 0.0F, 9.85F, 1.5708F, 0.7854F, 0.0F));

        PartDefinition wing_left = partdefinition.m_171599_("wing_left", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The left wing reads the same texture row as the right wing but mirrored, and the mirror
        // flag is turned back off after its cube.
        PartDefinition cwL_r1 = wing_left.m_171599_("cwL_r1", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171480_().m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 0.0F, 32.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0F, 0.0F, 9.85F, 1.5708F, -0.7854F, 0.0F));

        // Order matters: render uses index 0 for the back ring, 1 for the front ring, 2 for the
        // right wing and 3 for the left wing.
        return new ModelPart[]{cb_r1.m_171583_(128, 128), cf_r1.m_171583_(128, 128), cwR_r1.m_171583_(128, 128), cwL_r1.m_171583_(128, 128)};
    }

    @Override
    public void m_7392_(AbilityDecorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, light);

        // While life is 8 or more the first render type is used at full alpha; below 8 the buffer
        // switches to a second render type and alpha becomes life/8, so life 4 gives 0.5 and life
        // 0 gives 0.
        VertexConsumer vertexConsumer =  buffer.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
        float transparency = 1;
        if (entity.life < 8){
            vertexConsumer =  buffer.m_6299_(RenderType.m_110470_(this.m_5478_(entity)));
            transparency = (float) entity.life/8;
        }

        // The outermost push is popped at the very end. The effect is turned to face 180 minus the
        // entity's yaw, raised one block, then tipped 90 degrees about X, so the local Y axis lies
        // horizontal and later Y offsets carry the effect along the facing direction.
        poseStack.m_85836_();
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180-entity.m_146908_()));
        poseStack.m_85837_(0,1,0);
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
        // The drift grows with the tick count; for example, 10 ticks move the effect 0.22 blocks.
        poseStack.m_85837_(0,entity.f_19797_*0.022F,0);

        {//круг
            poseStack.m_85836_();
            // The back ring spins 4.2 degrees per tick and widens 0.12 per tick in its two flat
            // axes, so at tick 10 it is turned 42 degrees and scaled 1.7.
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(entity.f_19797_*4.2f));
            poseStack.m_85841_(0.5f + entity.f_19797_*0.12f,1f,0.5f + entity.f_19797_*0.12f);
            parts[0].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
            poseStack.m_85849_();
        }

        // This push stays open until after the wings, so its extra 0.022 per tick drift also
        // applies to the front ring and both wings, which end up 0.044 per tick ahead in total.
        poseStack.m_85836_();
        poseStack.m_85837_(0,entity.f_19797_*0.022F,0);
        {//круг
            poseStack.m_85836_();
            // The front ring spins the other way at 5.2 degrees per tick and grows half as fast,
            // at 0.06 per tick, giving a scale of 1.1 at tick 10.
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-entity.f_19797_*5.2f));
            poseStack.m_85841_(0.5f + entity.f_19797_*0.06f,1f,0.5f + entity.f_19797_*0.06f);
            parts[1].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
            poseStack.m_85849_();
        }

        {//"груди"
            poseStack.m_85836_();
            // The wings sit 0.4 further ahead plus another 0.022 per tick, and their shared scale
            // widens 0.04 per tick.
            poseStack.m_85837_(0, 0.4f + entity.f_19797_*0.022F,0);
            poseStack.m_85836_();
            poseStack.m_85841_(0.5f + entity.f_19797_*0.04f,1f,0.5f + entity.f_19797_*0.04f);
            {//правый крыль
                poseStack.m_85836_();
                // The two wings roll about Z by 5.2 degrees per tick in opposite directions and
                // are pushed sideways by 0.8 plus 0.022 per tick, so they spread apart as they
                // spin. The roll comes first, so the sideways shift follows the rolled axes.
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(-entity.f_19797_*5.2f));
                poseStack.m_85837_(-(0.8f + entity.f_19797_*0.022F),0,0);
                parts[2].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
                poseStack.m_85849_();
            }
            {//левый крыль
                poseStack.m_85836_();
                poseStack.m_85845_(Vector3f.f_122227_.m_122240_(entity.f_19797_*5.2f));
                poseStack.m_85837_(0.8f + entity.f_19797_*0.022F,0,0);
                parts[3].m_104306_(poseStack,vertexConsumer,light, OverlayTexture.f_118083_, 1,1,1,transparency);
                poseStack.m_85849_();
            }
            // These pops close the wing scale push and the wing offset push, and the next two
            // close the front-ring drift push and the outer facing push. Each push needs its pop,
            // or the pose leaks into whatever is drawn after this entity.
            poseStack.m_85849_();
            poseStack.m_85849_();
        }
        poseStack.m_85849_();

        poseStack.m_85849_();
    }

    /**
     * The same texture is used for both render types chosen in render.
     */
    @Override
    public ResourceLocation m_5478_(AbilityDecorEntity entity) {
        return LAYER_LOCATION;
    }
}
