/*
 * Poses the player model for third-person weapon swings while the main-hand item is a
 * SweeperWeapon, hooking both the start and the end of PlayerModel's setupAnim. The tail hook
 * zeroes and re-swings the limbs and adds a keyframe blend for the held weapon, or values from
 * animTestCommand for any other SweeperWeapon. It then wraps the limbs around the body yaw and
 * copies the result onto the cloak, hat and overlay parts. A countdown kept per player UUID tells
 * the next head hook to reset every part with modelRepose before the model's own pose is computed.
 * The dropTrig field only holds that countdown during a single call.
 */
package com.sky.weaponmaster.mixins;

import com.google.common.collect.ImmutableList;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.commands.animTestCommand;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixes into PlayerModel on the client only; extending HumanoidModel gives the code direct access
 * to inherited parts such as f_102808_, f_102810_ and f_102811_ to f_102814_.
 */
@Mixin(PlayerModel.class)
@OnlyIn(value=Dist.CLIENT)
public abstract class PlayerAnimMixin<T extends LivingEntity> extends HumanoidModel<T>{

	/**
	 * At the end of an animated frame, f_103374_ to f_103378_ copy the pose of a limb or the body,
	 * and f_103373_ is placed behind the body.
	 */
	@Shadow
	@Final
	public ModelPart f_103374_;
	@Shadow
	@Final
	public ModelPart f_103375_;
	@Shadow
	@Final
	public ModelPart f_103376_;
	@Shadow
	@Final
	public ModelPart f_103377_;
	@Shadow
	@Final
	public ModelPart f_103378_;
	@Shadow
	@Final
	private ModelPart f_103373_;


	public PlayerAnimMixin(ModelPart root) {
		super(root);
	}

	/**
	 * Frames left before the head hook resets the model; the real value lives per player in
	 * sanitaryDropTrig, and this field only carries the current player's value through one hook
	 * call.
	 */
	private byte dropTrig = 0;
	/**
	 * Countdown per player UUID; a missing entry reads as 0, meaning no reset is pending.
	 */
	private HashMap<UUID, Byte> sanitaryDropTrig = new HashMap();
	/**
	 * Not per player: it is set to 2 on every animated frame and lowered on every tail call with a
	 * client player. The riposePozes snapshot is taken only when it reads 0, e.g. animated call
	 * sets 2, next call lowers it to 1 without animating, the call after lowers it to 0 and
	 * snapshots if animating.
	 */
	private byte riseEdge = 0;
	/**
	 * True until the first tail call with a client player, which records every part's current pose
	 * as its initial pose.
	 */
	private boolean doubleCheckInit = true;

	/**
	 * Runs before the model's own setupAnim: if this player's last animated frame left a pending
	 * reset, the parts are restored so the normal pose starts from the initial layout rather than
	 * the weapon pose.
	 */
	@Inject(at = @At("Head"), method = "setupAnim")

	public void setupAnimHead(LivingEntity entity, float horizontalMoveCounter, float moveSpeed, float gameTimer, float headHoriTwist, float headVertTwist, CallbackInfo ci) {
		if(entity instanceof AbstractClientPlayer player) {
			dropTrig = sanitaryDropTrig.getOrDefault(player.m_20148_(),(byte)0).byteValue();
		};



		// Example: a tail hook that animated stored 1, so here it drops to 0 and modelRepose runs
		// once; it repeats on a later frame only if the tail hook animates again.
		if(dropTrig > 0) {
			dropTrig--;
			modelRepose();
		}
		if(entity instanceof AbstractClientPlayer player) {
			// Saves the lowered counter so the reset is not repeated on the following frame.
			sanitaryDropTrig.put(player.m_20148_(), dropTrig);
		}
	};

	/**
	 * Snapshot of the five labelled parts from bodyPartsLocal, taken when an animation run starts.
	 */
	protected HashMap<String, PartPose> riposePozes = new HashMap();

	/**
	 * Runs after the model's own setupAnim, so the head rotations it wrote are available to the
	 * weapon poses, which copy them onto the arms.
	 */
	@Inject(at = @At("TAIL"), method = "setupAnim")

	public void setupAnim(LivingEntity entity, float horizontalMoveCounter, float moveSpeed, float gameTimer, float headHoriTwist, float headVertTwist, CallbackInfo ci) {




		if(entity instanceof AbstractClientPlayer player) {
			// Loaded per player here and written back at the end of this block.
			dropTrig = sanitaryDropTrig.getOrDefault(player.m_20148_(),(byte)0).byteValue();

			var itemstack = player.m_21205_();
			var item = itemstack.m_41720_();

			// One-time setup: calls PlayerModel.m_170825_ and stores every part's present pose
			// with m_233560_, which modelRepose reads back through m_233566_.
			if(doubleCheckInit) {
				PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
				for (ModelPart part : this.m_5608_()) {
					part.m_233560_(part.m_171308_());
				}
				doubleCheckInit = false;
			}
			// Counted down before the animation check, so the 2 left by an animated frame reads 1
			// on the next tail call.
			if(riseEdge > 0) {
				riseEdge--;
			}

			// sweeper stuff
			if(item instanceof SweeperWeapon) {
				// doAnimation starts from the client config flag, then the item tag and main arm
				// can override it; doOffArmAnim is false whenever the off hand holds a ShieldItem.
				boolean doAnimation = RuniaConf.clientConfig.useCustomThirdPersonCamera.get();
				boolean doOffArmAnim = !(player.m_21206_().m_41720_() instanceof ShieldItem);

				CompoundTag tag = itemstack.m_41784_();
				// A stored PhanToolStatus boolean takes precedence over the config: animation runs
				// only while it is false.
				if(tag.m_128441_("PhanToolStatus")) {
					doAnimation = !tag.m_128471_("PhanToolStatus");
				}

				// A left main arm turns the animation off, so a left-handed player reaches the
				// animated branch only while f_102818_ is above 0.
				if(player.m_5737_()==HumanoidArm.LEFT) {
					doAnimation = false;
				}


				// The pose is built when doAnimation is true or f_102818_ is positive; otherwise a
				// pending reset is spent here instead of waiting for the next head hook.
				if(!doAnimation && !(f_102818_ > 0)) { // if anims aren't being done and you're not swimming
					if(dropTrig > 0) {
						dropTrig--;
						modelRepose();
					}
					// end of manip
				} else { //if is doing anims
					// keyframe interpolation rig stuff
					if(riseEdge == 0) {
						// Captures each labelled part's pose with m_171308_ before any change.
						riposePozes = new HashMap();
						for (Tuple<String, ModelPart> part : bodyPartsLocal()) {
							riposePozes.put(part.m_14418_(), part.m_14419_().m_171308_());
						}
					}
					// A dropTrig of 1 makes the next head hook restore the model once; riseEdge 2
					// suppresses the snapshot on the next tail call.
					dropTrig = 1;
					riseEdge = 2;

					// Swing multipliers plus the distances used after the weapon poses: armRad and
					// legRads place the arms and legs on circles around the body yaw, and
					// crouchRad pushes the legs along the body's facing.
					float armswingerMulti = 0.1f;
					float legswingerMulti = 0.8f;
					float legRads = 1.9f;
					float crouchRad = 0f;
					float armRad = 5f;
					float handSwapMulti  = 1;

					ModelPart mainArm = this.f_102811_;
					ModelPart offArm = this.f_102812_;
					ModelPart mainLeg = this.f_102813_;
					ModelPart offLeg = this.f_102814_;

					// Swaps which physical limbs count as main and off and sets handSwapMulti to
					// -1, mirroring every sideways offset and yaw or roll term below that is
					// multiplied by it.
					if(player.m_5737_() == HumanoidArm.LEFT) {
						mainArm = this.f_102812_;
						offArm = this.f_102811_;
						mainLeg = this.f_102814_;
						offLeg = this.f_102813_;
						handSwapMulti  = -1;
					}
					// With a shield in the off hand, the off arm's current pose is kept here and
					// put back near the end, so the weapon pose does not move the shield arm.
					PartPose OACache = null;
					if(!doOffArmAnim) {
						OACache = offArm.m_171308_();
					}


					// Limb x and z translations are cleared so the additions below start from 0; y
					// keeps its earlier value.
					mainArm.f_104202_ = 0;
					mainArm.f_104200_ = 0;
					offArm.f_104202_ = 0;
					offArm.f_104200_ = 0;

					mainLeg.f_104202_ = 0;
					mainLeg.f_104200_ = 0;
					offLeg.f_104202_ = 0;
					offLeg.f_104200_ = 0;

					// moving is true only when m_21256_() exceeds 4.
					boolean moving = entity.m_21256_() > 4;

					float speedFactor = 1.0F;
					if(moving) {
						// The velocity's squared length is divided by 0.2 and cubed; e.g. 0.4
						// gives 2, cubed to 8, so the limb swings below shrink to one eighth,
						// while 0.1 gives 0.125, which the next check raises to 1.
						speedFactor = (float)entity.m_20184_().m_82556_();
						speedFactor = speedFactor / 0.2F;
						speedFactor *= speedFactor * speedFactor;
					}

					if (speedFactor < 1.0F) {
						speedFactor = 1.0F;
					}

					// The main arm's wave is shifted by π against the main leg's, so each swings
					// opposite the other; arms use 0.1 times half the move speed, legs 0.8 times
					// the full speed, both divided by speedFactor.
					mainArm.f_104203_ = Mth.m_14089_(horizontalMoveCounter * 0.6662F + 3.1415927F) * armswingerMulti * moveSpeed * 0.5F / speedFactor;
					offArm.f_104203_ = Mth.m_14089_(horizontalMoveCounter * 0.6662F) * armswingerMulti * moveSpeed * 0.5F / speedFactor;
					mainArm.f_104205_ = 0;
					offArm.f_104205_ = 0;

					mainLeg.f_104203_ = Mth.m_14089_(horizontalMoveCounter * 0.6662F) * legswingerMulti * moveSpeed / speedFactor;
					offLeg.f_104203_ = Mth.m_14089_(horizontalMoveCounter * 0.6662F + 3.1415927F) * legswingerMulti * moveSpeed / speedFactor;
					mainLeg.f_104204_ = 0;
					offLeg.f_104204_ = 0;
					mainLeg.f_104205_ = 0;
					offLeg.f_104205_ = 0;

					// When f_102609_ is set, both arms tilt by a fixed amount and the legs get
					// fixed rotations that mirror each other on y and z.
					if (this.f_102609_) {
						mainArm.f_104203_ += -0.62831855F;
						offArm.f_104203_ += -0.62831855F;
						mainLeg.f_104203_ = -1.4137167F;
						mainLeg.f_104204_ = 0.31415927F;
						mainLeg.f_104205_ = 0.07853982F;
						offLeg.f_104203_ = -1.4137167F;
						offLeg.f_104204_ = -0.31415927F;
						offLeg.f_104205_ = -0.07853982F;
					}
					// Arm yaw is zeroed after the f_102609_ case so the weapon poses start with no
					// arm twist.
					mainArm.f_104204_ = 0.0F;
					offArm.f_104204_ = 0.0F;

					// Body x and z restart at 0, so only the weapon poses' body offsets reach the
					// limb placement below.
					this.f_102810_.f_104202_ = (float)0;
					this.f_102810_.f_104200_ = (float)0;

					// main attack designs
					if(item.equals(WeaponMaster.PRECISEWEP.get())) {
						// The main arm first takes the head's yaw and pitch so the weapon follows
						// where the player looks.
						mainArm.f_104204_ += this.f_102808_.f_104204_;
						mainArm.f_104203_ += this.f_102808_.f_104203_;

						mainArm.f_104203_ += -0.7853982F;


						mainArm.f_104204_ += 0.37699112F * handSwapMulti;
						offArm.f_104203_ += 0.37699112F;
						offArm.f_104205_ += 0.23561947F * handSwapMulti;

						this.f_102810_.f_104204_ += -0.31415927F * handSwapMulti;

						if (this.f_102817_) { // if crouch sneak
							mainArm.f_104203_ += -0.5F;
						}

						// Curve shared by every weapon branch, built from the sine helper
						// m_14031_: at f_102608_ 0.125 it is sin(π/4) ≈ 0.71, at 0.25 the second
						// segment gives sin(π/2) = 1, matching the first, and at 1.0 it gives
						// sin(π) = 0, so it rises over the first quarter and falls over the rest.
						float animProgress = Mth.m_14031_(f_102608_ * 3.1415927F);
						if ( f_102608_ < 0.25F) {
							animProgress = Mth.m_14031_(f_102608_ * 3.1415927F * 2.0F);
						} else {
							animProgress = Mth.m_14031_((f_102608_+0.5f) * 3.1415927F * (2.0F/3.0f));
						}

						mainArm.f_104203_ += -0.62831855F * animProgress;
						offArm.f_104203_ += 0.62831855F * animProgress;
						offArm.f_104205_ += -0.75398225F*animProgress * handSwapMulti;

						// The twist is subtracted from the arms and off leg, and half of it from
						// the main leg, so when the body yaw is added to every limb after the
						// weapon branches, those limbs do not turn with this part of it.
						float bodyTwist  = -0.6911504F*animProgress * handSwapMulti;

						this.f_102810_.f_104204_ += bodyTwist;
						mainArm.f_104204_+= -bodyTwist;
						offArm.f_104204_ += -bodyTwist;
						mainLeg.f_104204_ += -bodyTwist*0.5f;
						offLeg.f_104204_ += -bodyTwist;

						offLeg.f_104203_ += 0.47123894F*animProgress;
						offLeg.f_104205_ += -0.47123894F*animProgress * handSwapMulti;

						// The body shifts on z by up to -6 and pitches by up to about 0.31 as
						// animProgress rises, while crouchRad moves the legs up to 3 further along
						// the facing.
						this.f_102810_.f_104202_ += -6.0f*animProgress;
						this.f_102810_.f_104203_ += 0.31415927F * animProgress;

						crouchRad += 3.0f*animProgress;

					} else if(item.equals(WeaponMaster.SWEEPWEP.get())) {
						// The constant terms before the idle marker form the held stance, the
						// animProgress2 terms the quick wind-up and the animProgress terms the
						// slower swing.
						mainArm.f_104204_ += this.f_102808_.f_104204_;
						mainArm.f_104203_ += this.f_102808_.f_104203_;

						float animProgress = Mth.m_14031_(f_102608_ * 3.1415927F);
						if ( f_102608_ < 0.25F) {
							animProgress = Mth.m_14031_(f_102608_ * 3.1415927F * 2.0F);
						} else {
							animProgress = Mth.m_14031_((f_102608_+0.5f) * 3.1415927F * (2.0F/3.0f));
						}
						// animProgress2 grows three times as fast and caps at 1, so it is full
						// once animProgress passes 1/3; e.g. 0.2 gives 0.6.
						float animProgress2 = Math.min(animProgress*3.0f, 1);

						this.f_102810_.f_104204_ += 0.3;
						offArm.f_104204_ += -0.1*handSwapMulti;
						offArm.f_104205_ += -0.2*handSwapMulti;
						offLeg.f_104203_ += 0.1;

						mainArm.f_104203_ += -0.3*handSwapMulti;
						mainArm.f_104204_ += 0.1*handSwapMulti;
						mainArm.f_104205_ += 0.1*handSwapMulti;

						//idle OK

						this.f_102810_.f_104203_+= 0.2*animProgress2;
						this.f_102810_.f_104204_+= -1*animProgress2 * handSwapMulti;
						this.f_102810_.f_104201_  += 1*animProgress2;
						this.f_102810_.f_104202_ += -5f*animProgress2 * handSwapMulti;

						this.f_102808_.f_104201_ += 1*animProgress2;

						mainArm.f_104203_ += -0.7*animProgress2;
						mainArm.f_104204_ += 0.3*animProgress2 * handSwapMulti;
						mainArm.f_104205_  += -0.3*animProgress2 * handSwapMulti;
						offArm.f_104205_ += -0.6*animProgress2 * handSwapMulti;

						mainLeg.f_104200_ += -2f*animProgress2;
						mainLeg.f_104202_ += 2f*animProgress2 * handSwapMulti;
						mainLeg.f_104203_ += -0.4*animProgress2;
						mainLeg.f_104205_ += 0.4*animProgress2 * handSwapMulti;

						offLeg.f_104200_ += -1f*animProgress2;
						offLeg.f_104202_ += 4f*animProgress2 * handSwapMulti;
						offLeg.f_104205_  += -0.3*animProgress2 * handSwapMulti;

						//animprogress base off

						mainArm.f_104203_ += -0.3*animProgress;

						mainArm.f_104204_ += -0.1*animProgress * handSwapMulti;

						mainArm.f_104205_  += 0.3*animProgress * handSwapMulti;
						this.f_102808_.f_104201_ += 0.4*animProgress;
						this.f_102810_.f_104204_ += -0.4*animProgress * handSwapMulti;

						offArm.f_104205_ += 1*animProgress * handSwapMulti;
						mainLeg.f_104205_ += 0.45*animProgress * handSwapMulti;

						offLeg.f_104200_ += -2f*animProgress;
						offLeg.f_104202_ += -3f*animProgress * handSwapMulti;
						offLeg.f_104203_ += 0.2*animProgress * handSwapMulti;
						offLeg.f_104205_ += -0.4*animProgress * handSwapMulti;

					} else if(item.equals(WeaponMaster.MASSATTACKWEP.get())) {
						float animProgress = Mth.m_14031_(f_102608_ * 3.1415927F);
						if ( f_102608_ < 0.25F) {
							animProgress = Mth.m_14031_(f_102608_ * 3.1415927F * 2.0F);
						} else {
							animProgress = Mth.m_14031_((f_102608_+0.5f) * 3.1415927F * (2.0F/3.0f));
						}

						float animProgress2 = Math.min(animProgress*3.0f, 1);

						// Both arms follow the head here, whereas the first two weapon branches
						// turn only the main arm with it.
						mainArm.f_104204_ += this.f_102808_.f_104204_;
						mainArm.f_104203_ += this.f_102808_.f_104203_;
						offArm.f_104204_ += this.f_102808_.f_104204_;
						offArm.f_104203_ += this.f_102808_.f_104203_;

						//anim 1
						this.f_102810_.f_104204_ += -0.2*animProgress;
						this.f_102810_.f_104204_ += -0.9*animProgress2; //there is a second stop of acceleration because of latency rapid cancel smoothening.
						this.f_102810_.f_104204_ += 0.3;

						this.f_102810_.f_104202_ += -1*animProgress;
						this.f_102810_.f_104202_ += -4*animProgress2;

						mainArm.f_104200_ += 1f*animProgress;
						mainArm.f_104203_ += -1.2;

						mainArm.f_104203_ += 0.5*animProgress2;
						mainArm.f_104203_ += 0.5*animProgress;

						mainArm.f_104204_ += -0.3*animProgress2;
						mainArm.f_104204_ += -0.3*animProgress;

						mainArm.f_104204_ += 0.5;

						mainArm.f_104202_ += -2*animProgress2;
						mainArm.f_104202_ += -3.0*animProgress;
						mainArm.f_104202_ += 1;

						mainArm.f_104205_ += -0.7*animProgress2;
						mainArm.f_104205_ += -0.7*animProgress;

						mainLeg.f_104204_ += 0.1;

						offArm.f_104203_ += -0.2*animProgress2;
						offArm.f_104203_ += 0.3;

						offArm.f_104204_ += -0.5*animProgress2;

						offArm.f_104205_ += -0.1;
						offArm.f_104205_ += -0.4*animProgress2;

						offLeg.f_104203_ += 0.2*animProgress2;
						offLeg.f_104204_ += -0.2;

					} else if(item.equals(WeaponMaster.PTUESDAYWEP.get())) {
						float animProgress = Mth.m_14031_(f_102608_ * 3.1415927F);
						if ( f_102608_ < 0.25F) {
							animProgress = Mth.m_14031_(f_102608_ * 3.1415927F * 2.0F);
						} else {
							animProgress = Mth.m_14031_((f_102608_+0.5f) * 3.1415927F * (2.0F/3.0f));
						}

						float animProgress2 = Math.min(animProgress*3.0f, 1);

						mainArm.f_104204_ += this.f_102808_.f_104204_;
						mainArm.f_104203_ += this.f_102808_.f_104203_;
						offArm.f_104204_ += this.f_102808_.f_104204_;
						offArm.f_104203_ += this.f_102808_.f_104203_;

						//anim 1
						this.f_102810_.f_104204_ += -0.2*animProgress;
						this.f_102810_.f_104204_ += -2.0*animProgress2; //there is a second stop of acceleration because of latency rapid cancel smoothening.
						this.f_102810_.f_104204_ += 0.8;

						this.f_102810_.f_104202_ += -3.0*animProgress;
						this.f_102810_.f_104202_ += -5.0*animProgress2;

						mainArm.f_104203_ += -1.4*animProgress2;
						mainArm.f_104204_ += -0.4;
						mainArm.f_104204_ += 1.7*animProgress2;

						mainArm.f_104205_ += -0.5*animProgress;
						mainArm.f_104205_ += 0.7;

						mainLeg.f_104204_ += -0.3;
						mainLeg.f_104204_ += 0.9*animProgress2;

						mainLeg.f_104205_  += -0.05*animProgress2;
						mainLeg.f_104205_  += 0.05;

						// Several off-arm terms pair a constant with an opposite animProgress2
						// term, e.g. x goes from -2 at rest to 0 once animProgress2 reaches 1, and
						// y from 1 to 0.
						offArm.f_104200_ += -2;
						offArm.f_104200_ += 2*animProgress2;

						offArm.f_104203_ += -0.6*animProgress2;

						offArm.f_104201_ += -1*animProgress2;
						offArm.f_104201_ += 1;

						offArm.f_104204_ += 0.3;
						offArm.f_104204_ += 0.5*animProgress;
						offArm.f_104204_ += 1.5*animProgress2;

						offArm.f_104205_  += -2.2*animProgress2;
						offArm.f_104205_  += 0.3*animProgress;
						offArm.f_104205_  += 1.0;

						offLeg.f_104204_ += -0.5;
						offLeg.f_104204_ += 0.7 * animProgress2;

						offLeg.f_104205_  += -0.05;
						offLeg.f_104205_  += 0.05 * animProgress2;

					} else {
						// For any other SweeperWeapon the pose comes only from
						// animTestCommand.boneList and animTestCommand.animData, on top of the
						// head following below.
						float animProgress = Mth.m_14031_(f_102608_ * 3.1415927F);
						if ( f_102608_ < 0.25F) {
							animProgress = Mth.m_14031_(f_102608_ * 3.1415927F * 2.0F);
						} else {
							animProgress = Mth.m_14031_((f_102608_+0.5f) * 3.1415927F * (2.0F/3.0f));
						}
						float animProgress2 = Math.min(animProgress*3.0f, 1);
						// Swing animation magic


						mainArm.f_104204_ += this.f_102808_.f_104204_;
						mainArm.f_104203_ += this.f_102808_.f_104203_;
						offArm.f_104204_ += this.f_102808_.f_104204_;
						offArm.f_104203_ += this.f_102808_.f_104203_;


						// and so it begins. by compounding weirdness.
						for(String bone : animTestCommand.boneList) {

							// Bone names not in this switch leave part null and are skipped.
							ModelPart part = null;
							switch(bone) {
								case "MainArm":
									part = mainArm;
									break;
								case "OffArm":
									part = offArm;
									break;
								case "MainLeg":
									part = mainLeg;
									break;
								case "OffLeg":
									part = offLeg;
									break;
								case "Body":
									part = this.f_102810_;
									break;
								case "Head":
									part = this.f_102808_;
									break;
							}

							if(part != null) {
								// adds the rest pose, then the start and end poses scaled by swing progress,
								// on top of the current pose

								part.f_104200_ += animTestCommand.animData.getOrDefault(bone+":rest:tra:x",0f);
								part.f_104201_ += animTestCommand.animData.getOrDefault(bone+":rest:tra:y",0f);
								part.f_104202_ += animTestCommand.animData.getOrDefault(bone+":rest:tra:z",0f);
								part.f_104203_ += animTestCommand.animData.getOrDefault(bone+":rest:rot:x",0f);
								part.f_104204_ += animTestCommand.animData.getOrDefault(bone+":rest:rot:y",0f);
								part.f_104205_ += animTestCommand.animData.getOrDefault(bone+":rest:rot:z",0f);

								// Start values scale with animProgress2 and end values with
								// animProgress; at animProgress 0 only the rest values remain, and
								// at 1 all three sets add up.
								part.f_104200_ += animTestCommand.animData.getOrDefault(bone+":start:tra:x",0f) * animProgress2;
								part.f_104201_ += animTestCommand.animData.getOrDefault(bone+":start:tra:y",0f) * animProgress2;
								part.f_104202_ += animTestCommand.animData.getOrDefault(bone+":start:tra:z",0f) * animProgress2;
								part.f_104203_ += animTestCommand.animData.getOrDefault(bone+":start:rot:x",0f) * animProgress2;
								part.f_104204_ += animTestCommand.animData.getOrDefault(bone+":start:rot:y",0f) * animProgress2;
								part.f_104205_ += animTestCommand.animData.getOrDefault(bone+":start:rot:z",0f) * animProgress2;

								part.f_104200_ += animTestCommand.animData.getOrDefault(bone+":end:tra:x",0f) * animProgress;
								part.f_104201_ += animTestCommand.animData.getOrDefault(bone+":end:tra:y",0f) * animProgress;
								part.f_104202_ += animTestCommand.animData.getOrDefault(bone+":end:tra:z",0f) * animProgress;
								part.f_104203_ += animTestCommand.animData.getOrDefault(bone+":end:rot:x",0f) * animProgress;
								part.f_104204_ += animTestCommand.animData.getOrDefault(bone+":end:rot:y",0f) * animProgress;
								part.f_104205_ += animTestCommand.animData.getOrDefault(bone+":end:rot:z",0f) * animProgress;
							}
						}
					}



					// idiot block


					mainArm.f_104202_ += this.f_102810_.f_104202_ + Mth.m_14031_(this.f_102810_.f_104204_) * armRad *handSwapMulti;

					// Arms sit on a circle of radius armRad around the body yaw, plus the body
					// translation; at yaw 0 the main arm moves -5 on x and the off arm +5, and at
					// yaw π/2 the main arm moves +5 on z instead.
					mainArm.f_104200_ += this.f_102810_.f_104200_ + -Mth.m_14089_(this.f_102810_.f_104204_) * armRad *handSwapMulti;


					offArm.f_104202_ += this.f_102810_.f_104202_ + -Mth.m_14031_(this.f_102810_.f_104204_) * armRad *handSwapMulti;


					offArm.f_104200_ += this.f_102810_.f_104200_ + Mth.m_14089_(this.f_102810_.f_104204_) * armRad *handSwapMulti;

					// Arm yaw and pitch take the body's on top, so the arms turn and lean with the
					// torso.
					mainArm.f_104204_ += this.f_102810_.f_104204_;
					offArm.f_104204_ += this.f_102810_.f_104204_;
					mainArm.f_104203_ += this.f_102810_.f_104203_;
					offArm.f_104203_ += this.f_102810_.f_104203_;


					// Crouching adds 4 to crouchRad, on top of the up to 3 from the precise
					// weapon.
					if (this.f_102817_) { // if crouch sneak
						crouchRad += 4F;
					}

					// Legs use the same circle with radius legRads plus crouchRad along the
					// facing; at body yaw 0 a crouch moves both legs +4 on z and sets the main leg
					// to -1.9 on x, the x that modelRepose gives f_102813_.
					mainLeg.f_104202_ += this.f_102810_.f_104202_ + Mth.m_14031_(this.f_102810_.f_104204_) * legRads*handSwapMulti + Mth.m_14089_(this.f_102810_.f_104204_) * crouchRad;


					mainLeg.f_104200_ += this.f_102810_.f_104200_ + -Mth.m_14089_(this.f_102810_.f_104204_) * legRads *handSwapMulti + Mth.m_14031_(this.f_102810_.f_104204_) * crouchRad ;


					offLeg.f_104202_ += this.f_102810_.f_104202_ + -Mth.m_14031_(this.f_102810_.f_104204_) * legRads *handSwapMulti + Mth.m_14089_(this.f_102810_.f_104204_) * crouchRad ;


					offLeg.f_104200_ += this.f_102810_.f_104200_ + Mth.m_14089_(this.f_102810_.f_104204_) * legRads*handSwapMulti + Mth.m_14031_(this.f_102810_.f_104204_) * crouchRad ;


					// Only yaw is carried to the legs; their pitch stays independent of the
					// body's.
					mainLeg.f_104204_ += this.f_102810_.f_104204_;
					offLeg.f_104204_ += this.f_102810_.f_104204_;

					// Distance from the body at which f_103373_ is placed.
					float cloakRad = (float) 2;//ish todo: size change
					// offVecAnti holds the body translation with x and z negated; offVec starts at
					// (0, 0, -cloakRad) and is rotated in turn about the three axis vectors by the
					// body's x, y and z rotations.
					Vector3f offVecAnti = new Vector3f(-this.f_102810_.f_104200_,this.f_102810_.f_104201_,-this.f_102810_.f_104202_);
					Vector3f offVec = new Vector3f(0,0,-cloakRad);
					offVec.m_122251_(Vector3f.f_122223_.m_122270_(this.f_102810_.f_104203_));
					offVec.m_122251_(Vector3f.f_122225_.m_122270_(this.f_102810_.f_104204_));
					offVec.m_122251_(Vector3f.f_122227_.m_122270_(this.f_102810_.f_104205_));

					// Example with no body rotation or translation: offVec stays (0, 0, -2), so
					// f_103373_ lands at x 0, y 0 and z 2 - 2 = 0.
					this.f_103373_.f_104200_ = offVec.m_122239_() + offVecAnti.m_122239_();
					this.f_103373_.f_104201_ = -offVec.m_122260_() + offVecAnti.m_122260_();
					this.f_103373_.f_104202_ = cloakRad + offVec.m_122269_() + offVecAnti.m_122269_();

					// Cloak yaw copies the body while its pitch and roll are negated.
					this.f_103373_.f_104204_ = this.f_102810_.f_104204_;
					this.f_103373_.f_104203_ = -this.f_102810_.f_104203_;
					this.f_103373_.f_104205_ = -this.f_102810_.f_104205_;


					// Restores the cached shield-arm pose, then only shifts it to follow the body
					// yaw on a radius of 0.9 instead of armRad.
					if(!doOffArmAnim) {
						offArm.m_171322_(OACache);
						float armRad2 = 0.9F;
						offArm.f_104202_ += this.f_102810_.f_104202_ + -Mth.m_14031_(this.f_102810_.f_104204_) * armRad2 *handSwapMulti;
						offArm.f_104200_ += this.f_102810_.f_104200_ + Mth.m_14089_(this.f_102810_.f_104204_) * armRad2 *handSwapMulti;
					}

					// main hat fix
					this.f_102808_.f_104200_ = this.f_102810_.f_104200_;
					// The head follows the body's x and z translation, and the hat then copies the
					// head so both stay together.
					this.f_102808_.f_104202_ = this.f_102810_.f_104202_;
					this.f_102809_.m_104315_(this.f_102808_);

					//entity part stuff
					this.f_103376_.m_104315_(this.f_102814_);
					// These copies run after every limb is final, so each overlay part matches its
					// limb: f_103376_ and f_103377_ the legs, f_103374_ and f_103375_ the arms,
					// f_103378_ the body.
					this.f_103377_.m_104315_(this.f_102813_);

					this.f_103374_.m_104315_(this.f_102812_);
					this.f_103375_.m_104315_(this.f_102811_);

					this.f_103378_.m_104315_(this.f_102810_);
				}
			} else{
				// Holding anything other than a SweeperWeapon also spends a pending reset, so the
				// model is restored on the first frame after switching away.
				if(dropTrig > 0) {
					dropTrig--;
					modelRepose();
				}
			}
			// Saves this player's counter; a 1 stored here makes the next head hook perform the
			// reset.
			sanitaryDropTrig.put(player.m_20148_(), dropTrig);
		}
	}

	/**
	 * Created on the first call to bodyPartsLocal and reused afterwards.
	 */
	private ImmutableList<Tuple<String,ModelPart>> lcache = null;
	/**
	 * Returns the five labelled parts used for the riposePozes snapshot.
	 */
	private ImmutableList<Tuple<String, ModelPart>> bodyPartsLocal() {
		if(lcache == null) {
			lcache = ImmutableList.of(
					new Tuple("rightArm",this.f_102811_),
					new Tuple("leftArm",this.f_102812_),
					new Tuple("rightLeg",this.f_102813_),
					new Tuple("leftLeg",this.f_102814_),
					new Tuple("hat",this.f_102809_)
					);
		}
		return lcache;
	}

	/**
	 * Returns the model to a neutral layout; both hooks call it whenever a pending dropTrig count
	 * is spent.
	 */
	protected void modelRepose() {
		for (ModelPart part : this.m_5608_()) {
			part.m_171322_(part.m_233566_());
		}
		// Every part has just loaded its stored initial pose, so the head is moved onto the body's
		// translation.
		this.f_102808_.f_104200_ = f_102810_.f_104200_;
		this.f_102808_.f_104201_ = f_102810_.f_104201_;
		this.f_102808_.f_104202_ = f_102810_.f_104202_;
		// The legs get fixed offsets of ±1.9 on x and 12 on y; the x matches legRads, the spacing
		// used by the animated placement.
		this.f_102814_.m_171322_(PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		this.f_102813_.m_171322_(PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		// f_103373_ copies the body so it does not keep the offset computed in the animated
		// branch.
		this.f_103373_.m_104315_(f_102810_);
	}

	/**
	 * Joins the arguments with spaces and logs them at warn level; e.g. print("a", 1) builds " a
	 * 1" and logs "a 1" after strip.
	 */
	private static void print(Object...objects) {
		String line = "";
		for(Object object : objects) {
			line += " " + object;
		}
		WeaponMaster.LOGGER.warn(line.strip());
	}
}
