/*
 * A humanoid model tied to the weaponmaster:theskeleton layer; its static builder defines a
 * thin-limbed body on a 64 by 32 texture. The constructor hands the baked root to the humanoid
 * base, so the part names created in createBodyLayer must match the names that base looks up.
 * createBodyLayer's definition is stored under LAYER_LOCATION and has to be baked before the model
 * is constructed.
 */
package com.sky.weaponmaster.models;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class TheSkeleton<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Identifies the layer under which createBodyLayer's definition is stored and later looked up.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("weaponmaster", "theskeleton"), "main");

    public TheSkeleton(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head is an 8 cube rising 8 up from the neck pivot at the origin. The hat reuses that
        // box from texture offset 32,0, inflated by 0.5 on every side so it sits just over the
        // head.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Arms are 2 by 12 by 2 boxes, slimmer than the 8 by 12 by 4 torso. They pivot 5 to either
        // side and 2 down, so a box from -1 to 1 around that pivot hangs from the shoulder. Both
        // arms share texture offset 40,16 and both legs share 0,16.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Legs pivot 2 to either side of centre at y 12, the bottom of the 12-tall torso, and
        // extend 12 further down.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));

        // The UV offsets above fit this 64 by 32 texture. For example, the 8-cube hat at 32,0
        // covers 2 * (8 + 8) = 32 wide, reaching x 64, and 8 + 8 = 16 tall.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
