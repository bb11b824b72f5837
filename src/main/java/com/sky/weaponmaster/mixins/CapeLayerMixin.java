/*
 * Takes over cape drawing for a player holding a SweeperWeapon while the custom animation is
 * active, cancelling the vanilla cape layer at its head and drawing the cloak itself. The cape's
 * tilt comes from the gap between the interpolated cloak position and body position. That gap is
 * split into forward, sideways and vertical parts relative to the body yaw, and each part is
 * clamped to its own angle range.
 */
package com.sky.weaponmaster.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(CapeLayer.class)
public abstract class CapeLayerMixin extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	public CapeLayerMixin(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
		super(parent);
	}
	
	private HashMap<UUID, Boolean> didHoldWeapon = new HashMap<>();
	
	@SuppressWarnings("rawtypes")
	@Inject(
		at = @At(value = "HEAD"),
		method = "render",
		cancellable = true
	)
	public void uberRenderHackHahahahaha(final PoseStack poseStack, final MultiBufferSource multiBufferSource, final int packedLight,
			final AbstractClientPlayer clientPlayer, final float limbSwing, final float limbSwingAmount, final float partialTick, final float ageInTicks,
			final float netHeadYaw, final float headPitch, CallbackInfo ci) {
		if(clientPlayer instanceof AbstractClientPlayer) {
			boolean forceTestCape = false;
			ItemStack itemstackHand = clientPlayer.m_21205_();
			Item item = itemstackHand.m_41720_();
			
			if(item instanceof SweeperWeapon || forceTestCape) {
				boolean doAnimation = RuniaConf.clientConfig.useCustomThirdPersonCamera.get();
				CompoundTag tag = itemstackHand.m_41784_();
				// Unlike the camera check, the tag here overrides the config either way: a stored
				// false enables the custom cape even with the option off.
				if(tag.m_128441_("PhanToolStatus")) {
					doAnimation = !tag.m_128471_("PhanToolStatus");
				}
				if(doAnimation || forceTestCape) {
					// Cancelling first means vanilla never draws the cape, so if the checks below
					// fail, no cape is drawn at all this frame.
					ci.cancel();
					
					ResourceLocation cloakTextureLocation = clientPlayer.m_108561_();
					if(forceTestCape && cloakTextureLocation == null) {
						cloakTextureLocation = TextureAtlas.f_118259_;
					}
					if (clientPlayer.m_108555_() && !clientPlayer.m_20145_() && clientPlayer.m_36170_(PlayerModelPart.CAPE) && cloakTextureLocation != null || forceTestCape) {
						ItemStack itemstack = clientPlayer.m_6844_(EquipmentSlot.CHEST);
						// Skips drawing when the chest slot holds Items.f_42741_.
						if (!itemstack.m_150930_(Items.f_42741_)) {
							poseStack.m_85836_();
							poseStack.m_85837_(0.0D, 0.0D, 0.125D);
							// Each movement component is the interpolated cloak position minus the
							// interpolated body position on that axis.
							double xMovement = Mth.m_14139_(partialTick, clientPlayer.f_36102_, clientPlayer.f_36105_)
									- Mth.m_14139_(partialTick, clientPlayer.f_19854_, clientPlayer.m_20185_());
							double yMovement = Mth.m_14139_(partialTick, clientPlayer.f_36103_, clientPlayer.f_36106_)
									- Mth.m_14139_(partialTick, clientPlayer.f_19855_, clientPlayer.m_20186_());
							double zMovement = Mth.m_14139_(partialTick, clientPlayer.f_36104_, clientPlayer.f_36075_)
									- Mth.m_14139_(partialTick, clientPlayer.f_19856_, clientPlayer.m_20189_());
							// Interpolates body yaw by partialTick; d3 and d4 are its sine and
							// negated cosine, which project movement onto the facing and side
							// directions.
							float f = clientPlayer.f_20884_ + partialTick * (clientPlayer.f_20883_ - clientPlayer.f_20884_);
							double d3 = (double) Mth.m_14031_(f * ((float) Math.PI / 180F));
							double d4 = (double) (-Mth.m_14089_(f * ((float) Math.PI / 180F)));
							float xRotFactor2 = (float) yMovement * 10.0F;
							xRotFactor2 = Mth.m_14036_(xRotFactor2, -6.0F, 32.0F);
							// Forward lag is scaled by 100 and clamped to 0 through 150. With yaw
							// 0, d4 is -1, so a zMovement of -0.5 gives 50, which adds 25 degrees
							// to the base 6 degrees of tilt.
							float xRotFactor1 = (float) (xMovement * d3 + zMovement * d4) * 100.0F;
							xRotFactor1 = Mth.m_14036_(xRotFactor1, 0.0F, 150.0F);
							float zRotFactor = (float) (xMovement * d4 - zMovement * d3) * 100.0F;
							zRotFactor = Mth.m_14036_(zRotFactor, -20.0F, 20.0F);
							if (xRotFactor1 < 0.0F) {
								xRotFactor1 = 0.0F;
							}
							// Rotations apply in X, Z, Y order; the final 180-degree Y turn makes
							// the cape face behind the player.
							poseStack.m_85845_(Vector3f.f_122223_.m_122240_(6.0F + xRotFactor1 / 2.0F + xRotFactor2));
							poseStack.m_85845_(Vector3f.f_122227_.m_122240_(zRotFactor / 2.0F));
							poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - zRotFactor / 2.0F));
							VertexConsumer vertexconsumer = multiBufferSource
									.m_6299_(RenderType.m_110446_(cloakTextureLocation));
							this.m_117386_().m_103411_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_);
							
							// Pops the pose pushed at the start so the translation and rotations
							// do not leak into later layers.
							poseStack.m_85849_();
						}
					}
				}
			}
		}
	}

}
