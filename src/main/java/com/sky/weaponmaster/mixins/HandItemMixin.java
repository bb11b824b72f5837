/*
 * Replaces the third-person drawing of a main-hand SweeperWeapon with custom poses. Injected at
 * the head of ItemInHandLayer.renderArmWithItem, it decides on each call whether to animate, using
 * the client config and the stack's "PhanToolStatus" tag. If it animates, it cancels the vanilla
 * body and sets the arm's base transform. It then adds a per-weapon offset and rotation driven by
 * the parent model's swing progress, and draws the item through the shadowed renderer. Weapons
 * other than the four named ones take their pose from the shared animTestCommand.animData map, so
 * values put there are used on the next frame.
 */
package com.sky.weaponmaster.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.commands.animTestCommand;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(value = ItemInHandLayer.class)
public abstract class HandItemMixin<T extends LivingEntity, M extends EntityModel<T> & ArmedModel>
        extends RenderLayer<T, M> {

    /**
     * The target layer's own item renderer, shadowed so the custom path draws the stack with the
     * same renderer the vanilla method would have used.
     */
    @Shadow
    private ItemInHandRenderer f_234844_;

    public HandItemMixin(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    /**
     * Runs before every vanilla hand-item draw. Only a SweeperWeapon in a client player's main arm
     * can take the custom path; every other call returns without touching ci, so vanilla rendering
     * goes ahead unchanged.
     */
    @Inject(at = @At("HEAD"), method = "renderArmWithItem", cancellable = true)
    public void renderArmWithItem(LivingEntity livingEntity, ItemStack pItemStack,
            ItemTransforms.TransformType pTransformType, HumanoidArm pHand, PoseStack pMatrixStack,
            MultiBufferSource pBuffer,
            int pCombinedLight, CallbackInfo ci) {
        if (livingEntity instanceof AbstractClientPlayer player) {
            Item item = pItemStack.m_41720_();
            if( (item instanceof SweeperWeapon)  &&  pHand.equals(player.m_5737_())){
                // The config value is only the default. A present "PhanToolStatus" tag overrides
                // it inversely: a stack tagged true is never animated here and one tagged false
                // always is, whatever the config says.
                boolean doAnimation= RuniaConf.clientConfig.useCustomThirdPersonCamera.get();
                CompoundTag tag = pItemStack.m_41784_();
                if(tag.m_128441_("PhanToolStatus")){
                    doAnimation=!tag.m_128471_("PhanToolStatus");
                }
                // Left-handed players keep vanilla rendering. Because pHand must also equal the
                // main arm, every call that reaches the animated path has pHand RIGHT.
                if(player.m_5737_() == HumanoidArm.LEFT){
                    doAnimation=false;
                }
                if(doAnimation){
                    // Cancelling at the head skips the whole vanilla method, so everything it did
                    // for this item must be redone below; without the cancel the item would be
                    // drawn twice.
                    ci.cancel();
                    // Paired with the m_85849_ call after drawing; the two bracket every transform
                    // of this branch and must stay matched.
                    pMatrixStack.m_85836_();
                    // The parent model places the stack on the arm first; the fixed rotations and
                    // offset that follow set the base hand placement before any swing pose is
                    // added.
                    this.m_117386_().m_6002_(pHand,pMatrixStack);
                    pMatrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0F));
                    pMatrixStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));
                    // flag is always false here because left-handed players were excluded above,
                    // so the x offset works out to +1/16.
                    boolean flag = pHand == HumanoidArm.LEFT;
                    pMatrixStack.m_85837_((double) ((flag ? -1 : 1) / 16.0F), 0.125D, (double) -0.625F);
        
                    float t=this.m_117386_().f_102608_;// attack swing progress of the parent model
                    float atTicksum=Mth.m_14031_(t*(float)Math.PI);
                    // The swing is split into two phases that meet at t = 0.25. The first branch
                    // passes t*2π, reaching 0.5π there. The second passes (t+0.5)*2π/3, which is
                    // also 0.5π at t = 0.25 and π at t = 1. The argument therefore rises fast over
                    // the first quarter and slowly over the rest, with no jump between phases.
                    if(t<0.25f){
                        atTicksum=Mth.m_14031_(t*(float)Math.PI*2);
                    }
                    else{
                        atTicksum=Mth.m_14031_((t+0.5f)*(float)Math.PI*(2f/3f));
                    }
                    
                    // floatin is atTicksum scaled by 3 and capped at 1, so it saturates early:
                    // atTicksum 0.2 gives 0.6, and anything from 1/3 up gives 1. Poses use floatin
                    // for the quick part of the motion and atTicksum for the full curve.
                    float floatin=Math.min(atTicksum*3, 1f);
                    // Each named weapon has a hard-coded pose, chosen by comparing the held item
                    // with equals against its registered item.
                    if( (item).equals(WeaponMaster.PRECISEWEP.get())){
                        // The precise pose uses atTicksum alone, so it follows the swing curve
                        // without the early saturation; the -40 rotation is constant.
                        pMatrixStack.m_85837_(0d, -0.125f * atTicksum, 0);
                        pMatrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-40));
                        pMatrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-30*atTicksum));
                    }else if( (item).equals(WeaponMaster.SWEEPWEP.get())){
                        // The sweep pose depends only on floatin, so it sits at its full rotation
                        // whenever atTicksum is at least 1/3.
                        pMatrixStack.m_85845_(Vector3f.f_122227_.m_122270_(-1f*floatin));
                        pMatrixStack.m_85845_(Vector3f.f_122225_.m_122270_(0.5f*floatin));
                        pMatrixStack.m_85845_(Vector3f.f_122223_.m_122270_(-1.5f*floatin));
                    }else if( (item).equals(WeaponMaster.MASSATTACKWEP.get())){
                        // Each channel is built as constant + floatin term + atTicksum term, with
                        // translations in sixteenths. With both factors at 0 the offset is (0,
                        // 1.8, 9)/16 and the rotation arguments are (1.3, 0.6, 0). With both at 1
                        // the offset is (0, -2.2, -9)/16 and the rotation arguments are (-1.7,
                        // 0.6, 0).
                        float mX=0.0f;
                        float mY=0.0f;
                        float mZ=0.0f;
                        
                        float rX=0.0f;
                        float rY=0.0f;
                        float rZ=0.0f;
                        
                        mX+=0d*floatin;
                        mX+=0d*atTicksum;
                        mX+=0d;

                        rX+=-0d;
                        rX+=0d*floatin;
                        rX+=0d*atTicksum;

                        mY+=-1d*floatin;
                        mY+=-3d*atTicksum;
                        mY+=1.8d;

                        rY+=0d*floatin;
                        rY+=0d*atTicksum;
                        rY+=0.6d;

                        mZ+=-10d*floatin;
                        mZ+=-8d*atTicksum;
                        mZ+=9d;

                        rZ+=-1d*atTicksum;
                        rZ+=-2d*floatin;
                        rZ+=1.3d;

                        pMatrixStack.m_85837_(mX/16, mY/16, mZ/16);
                        // Quaternion.m_175228_ receives rZ, rY, rX in that order; keep the order
                        // when editing a pose.
                        pMatrixStack.m_85845_(Quaternion.m_175228_(rZ,rY , rX));
                    }else if( (item).equals(WeaponMaster.PTUESDAYWEP.get())){
                        // Same scheme, with rZ's 0.3 as the only constant. At full swing (both
                        // factors 1) the offset is (0, 5, -16)/16 and the rotation arguments are
                        // (-1.1, 0.3, 0).
                        float mX=0.0f;
                        float mY=0.0f;
                        float mZ=0.0f;
                        
                        float rX=0.0f;
                        float rY=0.0f;
                        float rZ=0.0f;

                        mY+=2d*atTicksum;
                        mY+=3d*floatin;

                        rY+=0.3d*atTicksum;

                        mZ+=-11d*floatin;
                        mZ+=-5d*atTicksum;

                        rZ+=-0.4d*atTicksum;
                        rZ+=-1d*floatin;
                        rZ+=0.3d;


                        pMatrixStack.m_85837_(mX/16, mY/16, mZ/16);
                        pMatrixStack.m_85845_(Quaternion.m_175228_(rZ,rY , rX));
                    }else{
                        // Other SweeperWeapons read their pose from animTestCommand.animData,
                        // keyed "Item:<phase>:<tra|rot>:<x|y|z>". Rest values are added as they
                        // are, start values are scaled by floatin and end values by atTicksum, and
                        // missing keys count as 0. For example, with only "Item:end:tra:y" set to
                        // 4, the item moves 4/16 along y at atTicksum 1 and stays put at rest.
                        String bone="Item";
                        Float mX=animTestCommand.animData.getOrDefault(bone+":rest:tra:x",0f);
                        Float mY=animTestCommand.animData.getOrDefault(bone+":rest:tra:y",0f);
                        Float mZ=animTestCommand.animData.getOrDefault(bone+":rest:tra:z",0f);
                        Float rX=animTestCommand.animData.getOrDefault(bone+":rest:rot:x",0f);
                        Float rY=animTestCommand.animData.getOrDefault(bone+":rest:rot:y",0f);
                        Float rZ=animTestCommand.animData.getOrDefault(bone+":rest:rot:z",0f);
                        
                        mX+=animTestCommand.animData.getOrDefault(bone+":start:tra:x",0f)*floatin;
                        mY+=animTestCommand.animData.getOrDefault(bone+":start:tra:y",0f)*floatin;
                        mZ+=animTestCommand.animData.getOrDefault(bone+":start:tra:z",0f)*floatin;

                        rX+=animTestCommand.animData.getOrDefault(bone+":start:rot:x",0f)*floatin;
                        rY+=animTestCommand.animData.getOrDefault(bone+":start:rot:y",0f)*floatin;
                        rZ+=animTestCommand.animData.getOrDefault(bone+":start:rot:z",0f)*floatin;
                        
                        mX+=animTestCommand.animData.getOrDefault(bone+":end:tra:x",0f)*atTicksum;
                        mY+=animTestCommand.animData.getOrDefault(bone+":end:tra:y",0f)*atTicksum;
                        mZ+=animTestCommand.animData.getOrDefault(bone+":end:tra:z",0f)*atTicksum;

                        rX+=animTestCommand.animData.getOrDefault(bone+":end:rot:x",0f)*atTicksum;
                        rY+=animTestCommand.animData.getOrDefault(bone+":end:rot:y",0f)*atTicksum;
                        rZ+=animTestCommand.animData.getOrDefault(bone+":end:rot:z",0f)*atTicksum;

                        pMatrixStack.m_85837_(mX/16, mY/16, mZ/16);
                        pMatrixStack.m_85845_(Quaternion.m_175228_(rZ,rY , rX));
                    }
                    
                    // Draws with the layer's renderer after all transforms; the flag argument
                    // marks the left hand, which on this path is always false.
                    this.f_234844_.m_109322_(livingEntity, pItemStack, pTransformType, flag, pMatrixStack, pBuffer, pCombinedLight);
                    pMatrixStack.m_85849_();
                }
            }
        }
    }
}
