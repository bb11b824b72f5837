/*
 * Draws the projectile as the weapon stack that getItemstack rebuilds from the synced seeds. The
 * stack is raised 0.6 blocks and rotated by the entity's yaw and then its pitch before rendering
 * with third-person left-hand transforms. Three pose pushes are matched by three pops, so the
 * caller's matrix stack is left as it was found.
 */
package com.sky.weaponmaster.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ThrownSweeperWeaponProjRender extends EntityRenderer<ThrownSweeperWeaponProj>
{
    private final ItemRenderer itemRenderer;


    public ThrownSweeperWeaponProjRender(EntityRendererProvider.Context context)
    {
        super(context);
        // The item renderer is taken from the context once and reused every frame.
        itemRenderer = context.m_174025_();
    }
    
    @Override
    public ResourceLocation m_5478_(ThrownSweeperWeaponProj entity)
    {
        // This returns the block atlas location, but drawing below goes through the item renderer
        // with the baked model.
        return TextureAtlas.f_118259_;
    }
    
    @Override
    public void m_7392_(ThrownSweeperWeaponProj entity, float yaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight)
    {
    	matrixStack.m_85836_();
        matrixStack.m_85837_(0.0D, 0.6D, 0.0D);
        matrixStack.m_85836_();
        // The yaw rotation comes first and the pitch second, so the pitch tilts about the
        // already-turned axis and matches the facing set in the tick.
        matrixStack.m_85845_(Vector3f.f_122225_.m_122270_((float)Math.toRadians(entity.m_146908_())));
        matrixStack.m_85845_(Vector3f.f_122223_.m_122270_((float)Math.toRadians(entity.m_146909_())));

        matrixStack.m_85836_();
        ItemStack itemstack = entity.getItemstack();
        // The model is resolved per frame with the entity id as its seed, so the chosen weapon
        // variant can show its own overrides.
        BakedModel imodel = this.itemRenderer.m_174264_(itemstack, entity.f_19853_, null, entity.m_19879_());
        this.itemRenderer.m_115143_(itemstack, ItemTransforms.TransformType.THIRD_PERSON_LEFT_HAND, false, matrixStack, buffer, packedLight, OverlayTexture.f_118083_, imodel);
        // This pop closes the innermost push; the two pops after it close the rotation and the 0.6
        // lift.
        matrixStack.m_85849_();
        
        matrixStack.m_85849_();
        matrixStack.m_85849_();
    }
    
}
