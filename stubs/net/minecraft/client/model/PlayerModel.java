// Stand-in for Minecraft's PlayerModel: only what weaponmaster uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final ModelPart cloak;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        cloak = root.m_171324_("cloak");
    }

    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Every part gets the same empty cube list, and the deformation and slim arguments are
        // ignored; Minecraft builds sized boxes, slim arms and extra sleeve, jacket and ear parts.
        CubeListBuilder cubes = CubeListBuilder.m_171558_();
        root.m_171599_("head", cubes, PartPose.f_171404_);
        root.m_171599_("hat", cubes, PartPose.f_171404_);
        root.m_171599_("body", cubes, PartPose.f_171404_);
        root.m_171599_("right_arm", cubes, PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", cubes, PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", cubes, PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", cubes, PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        root.m_171599_("cloak", cubes, PartPose.f_171404_);
        return mesh;
    }

    public void m_103411_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        cloak.m_104306_(poseStack, buffer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
