/*
 * Base renderer that bakes a decor entity's model parts once and keeps them in parts for
 * subclasses to draw.
 */
package com.sky.weaponmaster.entity.ability;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

public abstract class AbilityDecorEntityRender<T extends Entity> extends EntityRenderer<T>
{
    protected final ModelPart[] parts;

    public AbilityDecorEntityRender(EntityRendererProvider.Context context)
    {
        super(context);
        // createBodyLayer runs inside this constructor, before any subclass field initialisers, so
        // an implementation can only rely on static fields and locals, as both shown
        // implementations do.
        parts = createBodyLayer();
        for (ModelPart part:parts) {
            // Each returned part gets a pose of zero offset and a half turn (3.1416 radians) about
            // X, flipping the model upside down; the pose it was baked with is not kept.
            part.m_171322_(PartPose.m_171423_(0,0,0, 3.1416F,0,0));
        }
    }

    public abstract ModelPart[] createBodyLayer();


    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, light);
    }
}
