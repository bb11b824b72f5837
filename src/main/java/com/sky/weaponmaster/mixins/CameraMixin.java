/*
 * Replaces the third-person camera placement while the local player holds a SweeperWeapon and the
 * custom camera is enabled, running after Camera's own setup has finished. setup moves the camera
 * to the interpolated eye position and then either shifts it to a shoulder offset or keeps a
 * roaming "mansion" viewpoint, depending on client config. It then aims the camera at a smoothed
 * point ahead of the player through lookAtPlayerLook. unBlockStuck pulls the camera toward the
 * eyes while blocks sit between the near plane and the eyes. The added fields persist across
 * frames on the same Camera, so the smoothed look point and the mansion position carry over from
 * one frame to the next.
 */
package com.sky.weaponmaster.mixins;

import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;

import java.util.ArrayList;
import java.util.function.Predicate;

import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(Camera.class)
public class CameraMixin {

	@Shadow private Vec3 f_90552_;
	@Shadow private Vector3f f_90554_;
	@Shadow private Vector3f f_90555_;
	@Shadow private Vector3f f_90556_;
	@Shadow private Entity f_90551_;
	@Shadow private BlockGetter f_90550_;
	/**
	 * These two floats are interpolated by partialTick in setup and added to the feet height to
	 * give the eye height.
	 */
	@Shadow private float f_90562_;
	@Shadow private float f_90563_;
	@Shadow private Quaternion f_90559_;
	@Shadow private float f_90557_;
	@Shadow private float f_90558_;
	
	@Shadow protected void m_90568_(double x, double y, double z) {} //move
	@Shadow public Camera.NearPlane m_167684_() {return null;} //getNearPlane
	@Shadow protected void m_90572_(float yRot, float xRot) {} //setRotation
	@Shadow protected void m_90584_(double x, double y, double z) {} //setPosition
	@Shadow protected void m_90581_(Vec3 pos) {} //setPosition
	
	/**
	 * Assigned at the start of every custom frame before either helper runs, because both
	 * lookAtPlayerLook and unBlockStuck read it.
	 */
	private Vec3 playerEyePos;
	/**
	 * Stays null until the first aim, which takes the raw target; after that each call eases
	 * toward the new target.
	 */
	private Vec3 lookAtPointO = null;
	/**
	 * Starts at the world origin, so on the first mansion frame the distance check forces a
	 * reposition unless the player is within 8 blocks of the origin.
	 */
	private Vec3 resEvilCamPos = new Vec3(0.0,0.0,0.0);
	
	/**
	 * Injecting at TAIL lets vanilla setup finish first, so everything here overrides its position
	 * and rotation.
	 */
	@Inject(
	at = @At("TAIL"),
	method = "setup"
	)
	public void setup(BlockGetter level, Entity entity, boolean detached, boolean flipped, float partialTick, CallbackInfo ci) {
		// Only the detached, non-flipped view of a client player is changed; first person and the
		// front-facing view keep vanilla behaviour.
		if(detached && entity instanceof AbstractClientPlayer && !flipped) {
			AbstractClientPlayer player = (AbstractClientPlayer) entity;
			ItemStack itemstack = player.m_21205_();
			Item item = itemstack.m_41720_();
			
			if(item instanceof SweeperWeapon) {
				boolean doCustomCamera = RuniaConf.clientConfig.useCustomThirdPersonCamera.get();
				CompoundTag tag = itemstack.m_41784_();
				// A stored PhanToolStatus of true turns the custom camera off; it is consulted
				// only when the config option is already on.
				if(doCustomCamera && tag.m_128441_("PhanToolStatus")) {
					doCustomCamera = !tag.m_128471_("PhanToolStatus");
				}
				WeaponMaster.LOGGER.warn(String.valueOf(doCustomCamera));
				if(doCustomCamera) {
					
					double size = ((SweeperWeapon)item).getSweepSize();
					
					float handSwapMulti = 1.0f;
					// Mirrors the sideways shoulder offset for left-handed players.
					if(player.m_5737_() == HumanoidArm.LEFT) {
						handSwapMulti = -1.0f;
					}
					
					playerEyePos = new Vec3(
						Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
						Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_())+Mth.m_14179_(partialTick, f_90563_, f_90562_),
						Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_())
					);
					m_90581_(playerEyePos);
					
					float playerViewXRot = entity.m_5686_(partialTick) % 360.0f;
					float playerViewYRot = entity.m_5675_(partialTick);
					m_90572_(playerViewYRot, playerViewXRot);
					if(RuniaConf.clientConfig.customThirdPersonCameraType.get()==
							RuniaConf.ClientConfig.thirdPersonCameraType.shoulder_surf) {
						// Offsets along the camera's own axes, using the rotation just set: 2.3
						// backward, 0.9 up and 0.9 sideways, with the side flipped by
						// handSwapMulti.
						m_90568_(-2.3f, 0.9f, -0.9f*handSwapMulti);
						unBlockStuck();
					} else if(RuniaConf.clientConfig.customThirdPersonCameraType.get()==
							RuniaConf.ClientConfig.thirdPersonCameraType.mansion) {
						
						float yCamRot = lookAtPlayerLook(entity, player, size, partialTick);
						
						double distanceTo = resEvilCamPos.m_82554_(playerEyePos);
						double distanceToFlat = resEvilCamPos.m_82554_(new Vec3(
								playerEyePos.f_82479_, resEvilCamPos.f_82480_, playerEyePos.f_82481_));
						double degreedelta = Math.abs(yCamRot-playerViewYRot);
						
						// Repositions when the camera is more than 8 blocks from the eyes or
						// horizontally closer than the sweep size. For example, with size 3 a
						// camera 2 blocks away horizontally jumps to a spot 4 above the eyes, with
						// random x and z offsets scaled by 4.
						if(distanceTo>8 || distanceToFlat<size) {
							m_90584_(
								playerEyePos.f_82479_ + player.m_217043_().m_188583_()*4.0,
								playerEyePos.f_82480_ + 4.0,
								playerEyePos.f_82481_ + player.m_217043_().m_188583_()*4.0
							);
							unBlockStuck();
							// Stores the corrected position so the next frame measures distance
							// against where the camera actually ended up.
							resEvilCamPos = f_90552_;
						}
						// Reapplies the stored viewpoint every frame, because vanilla setup has
						// already moved the camera elsewhere by this point.
						m_90584_(resEvilCamPos.f_82479_, resEvilCamPos.f_82480_, resEvilCamPos.f_82481_);
						unBlockStuck();
						resEvilCamPos = f_90552_;
					}
					// Re-aims after the final position is known, because both branches moved the
					// camera after the earlier aim.
					lookAtPlayerLook(entity, player, size, partialTick);
					
				}
			}
		}
	}
	
	/**
	 * Targets a point playerLookSize along the look direction from the eyes, nudged 0.05 to the
	 * side, and eases the stored point 60% of the way toward it on each call. It then computes yaw
	 * and pitch from the camera position to that point, converts radians to degrees and wraps
	 * them. For a target straight along +z, atan2 gives 90 degrees, and subtracting 90 gives a yaw
	 * of 0. Non-finite angles fall back to the entity's own view. Returns the yaw it applied.
	 */
	public float lookAtPlayerLook(Entity entity, AbstractClientPlayer player, double playerLookSize, float partialTick) {
		Vec3 up = new Vec3(0.0,1.0,0.0);
		
		Vec3 cameraRight = (up.m_82537_(player.m_20154_())).m_82541_();
		
		Vec3 lookAtPoint = player.m_20154_().m_82490_(playerLookSize).m_82549_(playerEyePos).m_82549_(cameraRight.m_82490_(0.05f));
		float lerpval = 0.6f;
		
		if(lookAtPointO == null) {
			lookAtPointO = lookAtPoint;
		} else {
			lookAtPointO = lookAtPointO.m_165921_(lookAtPoint, lerpval);
		}
		
		double dx = lookAtPointO.f_82479_-f_90552_.f_82479_;
		double dy = lookAtPointO.f_82480_-f_90552_.f_82480_;
		double dz = lookAtPointO.f_82481_-f_90552_.f_82481_;
		
		double horizontalDist = Math.sqrt(dx*dx+dz*dz);
		
		float yRotFinal = Mth.m_14177_((float)(Mth.m_14136_(dz, dx)*57.2957763671875f)-90.0f);
		float xRotFinal = Mth.m_14177_((float)-(Mth.m_14136_(dy, horizontalDist)*57.2957763671875f));
		
		if (!Float.isFinite(xRotFinal)) {
			xRotFinal = entity.m_5686_(partialTick);
		}

		if (!Float.isFinite(yRotFinal)) {
			yRotFinal = entity.m_5675_(partialTick);
		}
		
		m_90572_(yRotFinal, xRotFinal);
		return yRotFinal;
	}
	
	/**
	 * Casts a 7 by 7 grid of 49 rays spaced 0.075 apart around the point ahead of the eyes. Each
	 * ray is shortened to its first block collider, then to any non-spectator entity found in the
	 * entity's box, which is swept along the ray and inflated by playerLookSize. Returns the
	 * average of all 49 end points.
	 */
	public Vec3 calculateLookAt(Entity entity, AbstractClientPlayer player, double playerLookSize) {
		Vec3 hitscanStart = playerEyePos;
		Vec3 hitscanDir = player.m_20154_().m_82490_(playerLookSize);
		
		ArrayList<Vec3> lookAtPoints = new ArrayList<Vec3>();
		Vec3 up = new Vec3(0.0,1.0,0.0);
		
		Vec3 cameraRight = (up.m_82537_(hitscanDir)).m_82541_();
		Vec3 cameraUp = (hitscanDir.m_82537_(cameraRight)).m_82541_();
		for(int x = -3; x <= 3; ++x) {
			for(int y = -3; y <= 3; ++y) {
				Vec3 lookAtPointLocal = hitscanStart.m_82549_(hitscanDir).m_82549_(cameraRight.m_82490_(x*0.075f)).m_82549_(cameraUp.m_82490_(y*0.075f));
				
				HitResult hitresult = this.f_90550_.m_45547_(new ClipContext(hitscanStart, lookAtPointLocal,
						net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE,
						this.f_90551_));
				if (hitresult.m_6662_() != HitResult.Type.MISS) {
					lookAtPointLocal = hitresult.m_82450_();
				}

				AABB aabb = entity.m_20191_()
						.m_82369_(hitscanDir).m_82400_(playerLookSize);
				double reachSqr = playerLookSize*playerLookSize;
				Predicate<Entity> predicate = (target) -> {
					return !target.m_5833_();
				};

				EntityHitResult entityhitresult = ProjectileUtil.m_37287_(entity, hitscanStart, lookAtPointLocal, aabb,
						predicate, reachSqr);
				if (entityhitresult != null) {
					lookAtPointLocal = entityhitresult.m_82450_();
				}
				lookAtPoints.add(lookAtPointLocal);
			}
		}
		Vec3 lookAtPoint = Vec3.f_82478_;
		for(Vec3 vec3 : lookAtPoints) lookAtPoint = lookAtPoint.m_82549_(vec3);
		lookAtPoint = lookAtPoint.m_82490_(1.0/lookAtPoints.size());
		
		return lookAtPoint;
	}
	
	// Pulls the camera towards the player's eyes until the near plane has a clear line to them
	private void unBlockStuck() {
		for(Vec3 offs : new Vec3[] {
				new Vec3(0.0,0.5,0.0),
				new Vec3(0.5,0.0,0.0),
				new Vec3(0.0,0.0,0.5),
				new Vec3(0.0,-0.5,0.0),
				new Vec3(-0.5,0.0,0.0),
				new Vec3(0.0,0.0,-0.5)
		}) {
			
			// Seeded as BLOCK so the test runs at least once for each offset.
			HitResult.Type hitresultType = HitResult.Type.BLOCK;
			int tries = 0;
			while(hitresultType==HitResult.Type.BLOCK) {
				
				Camera.NearPlane plane = m_167684_();
				
				Vec3[] planePoints = new Vec3[] {
					plane.m_167694_().m_82549_(f_90552_).m_82549_(offs),
					plane.m_167700_().m_82549_(f_90552_).m_82549_(offs),
					plane.m_167699_().m_82549_(f_90552_).m_82549_(offs),
					plane.m_167698_().m_82549_(f_90552_).m_82549_(offs)
				};
				
				hitresultType = HitResult.Type.MISS;
				for(Vec3 pp : planePoints) {
					HitResult hitresult1 = this.f_90550_
						.m_45547_(new ClipContext(pp, playerEyePos,
						net.minecraft.world.level.ClipContext.Block.VISUAL, net.minecraft.world.level.ClipContext.Fluid.NONE,
						this.f_90551_));
					if(hitresult1.m_6662_()!=HitResult.Type.MISS) {
						hitresultType = hitresult1.m_6662_();
						break;
					}
				}
				
				if(hitresultType==HitResult.Type.BLOCK) {
					// Keeps 99% of the eye-to-camera distance and nudges the camera against the
					// offset; a camera 2.3 away moves to about 2.277, and this repeats until the
					// corners clear.
					f_90552_ = playerEyePos.m_165921_(f_90552_.m_82549_(offs.m_82490_(-0.1)), 0.99);
					if(f_90552_.m_82554_(playerEyePos)<0.1f) hitresultType = HitResult.Type.MISS;
				}
				
				++tries;
				// Caps the loop at 257 passes per offset and then snaps the camera onto the eyes.
				if(tries>256) {
					f_90552_ = playerEyePos;
					break;
				}
				
			}
			
		}
	}
	
	/**
	 * Joins the arguments with single spaces, trims the result and logs it at warn level.
	 */
	private static void print(Object... objects) {
		String line = "";
		
		for(Object object : objects) {
			line = line + " " + object;
		}
		
		WeaponMaster.LOGGER.warn(line.strip());
	}
	
}
