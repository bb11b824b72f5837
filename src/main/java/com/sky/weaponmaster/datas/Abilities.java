/*
 * Registers the weapon abilities with AbilityReg, each as an anonymous AbilityAsset (or an
 * OnrushAbility) under a string id that is also handed to its UnlockCondition. Every asset pairs
 * use, which applies the gameplay effect and answers with AbilityReturnData.pass, success or fail
 * wrapping the held stack, with spawnRenderEffects, which spawns decor entities and plays sounds.
 * State is shared across abilities through the player's PlayerLevelCapability timers, the static
 * dashTime, dashDir, dashMethod and playerTrailer fields on RegistryEventsForge, and the static
 * SweeperWeapon.animationStyle. Movement abilities push the player directly and, when running on
 * the client, also send a SpawnRushParticlesPacket to the server. Hitscan and damage work runs
 * only when the level is not client side, where it can be cast to ServerLevel.
 */
package com.sky.weaponmaster.datas;

import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.SweeperWeapon.ARCHETYPE;
import com.sky.weaponmaster.SweeperWeapon.SweepStyle;
import com.sky.weaponmaster.UnlockCondition;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.WeaponMaster.RegistryEventsForge;
import com.sky.weaponmaster.WeaponMaster.RegistryEventsForge.DashStyle;
import com.sky.weaponmaster.WeaponMaster.RegistryEventsForge.WarpData;
import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.abilities.OnrushAbility;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.effect.ElixrEffect;
import com.sky.weaponmaster.entity.AhviProj;
import com.sky.weaponmaster.entity.SkeletonGrenadeProj;
import com.sky.weaponmaster.entity.ThrownSweeperWeaponProj;
import com.sky.weaponmaster.entity.ability.AbilityDashCloudDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudBigDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityLevitateDecorEntity;
import com.sky.weaponmaster.entity.ability.FishingHookWeapon;
import com.sky.weaponmaster.entity.grenades.GenericGrenadeProj;
import com.sky.weaponmaster.entity.grenades.HolyHandGrenadeProj;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.PushPlayerPacket;
import com.sky.weaponmaster.packets.SetPlayerPosPacket;
import com.sky.weaponmaster.packets.SpawnRushParticlesPacket;
import com.sky.weaponmaster.reg.AbilityReg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps no fields; all work happens in the one static registration method.
 */
public class Abilities {

	/**
	 * Registers every ability in a single pass, so it has to run before anything looks an ability
	 * up by id. The String arrays given to some constructors name other ids registered here, such
	 * as buster, eject, lunge and levitate, so renaming an id means updating those arrays and its
	 * lootdropPerItemAbilities key as well.
	 */
	public static void createAbilities() {		
		// Empty entry registered under the id none: use has no side effect and spawnRenderEffects
		// draws nothing.
		AbilityReg.regAbility("none", new AbilityAsset(0, 0, 0, 0, null, true, UnlockCondition.lootdropPerItemAbilities("none", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// Hands back the untouched held stack wrapped as a failure.
				return AbilityReturnData.fail(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				
			}
		});
		// Opens a parry window by setting a countdown on the player's level capability and
		// switching the shared swing animation.
		AbilityReg.regAbility("parry", new AbilityAsset(40, 40, 0, 2, null, false, UnlockCondition.lootdropPerItemAbilities("parry", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// The isPresent check guards the resolve().get() below, which would throw on an
				// empty optional; without the capability the parry timer is simply not set, though
				// the animation still changes.
				if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
					PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
					// A window of 15, counted down elsewhere through the capability.
					cap.parryTimer = 15;
				}
				// animationStyle is static, so it is shared by everything reading SweeperWeapon on
				// this side and the last ability used decides the next swing's style.
				SweeperWeapon.animationStyle = SweepStyle.PARRY;
				return AbilityReturnData.success(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				// Sound is played at the player's feet position with fixed volume and pitch of 1.
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.PARRY_START.get(), SoundSource.PLAYERS, 1f, 1f);
			}
		});
		// Server-side sweep at full attack damage and knockback, tilted out of the horizontal
		// plane, followed by arming doubleSlashTimer for a follow-up.
		AbilityReg.regAbility("doubleslash_complex", new AbilityAsset(40, 40, 1, 0, new String[] {"buster"}, false, UnlockCondition.never()) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack item = player.m_21120_(hand);
				// Needs both a SweeperWeapon in hand and a non-client level, because the hitscan
				// below requires a ServerLevel; otherwise use only returns pass.
				if (item.m_41720_() instanceof SweeperWeapon && !level.m_5776_()) {
					SweeperWeapon sweep = (SweeperWeapon)item.m_41720_();
					double size = sweep.getSweepSize();
					// Widens the weapon's own arc a little and then narrows it; for a sweep arc of
					// 40 this gives (40 + 5) × 0.75 = 33.75 degrees of half-arc.
					float degreeHalfArc = ((sweep.getSweepArc() + 5.0F)) * 0.75F;
					
			    	Vec3 hitscanStart = player.m_146892_();
			    	// Scaling the look vector by the sweep size makes the hitscan direction's
			    	// length equal the reach.
			    	Vec3 hitscanDir = player.m_20154_().m_82490_(size);
					
					ServerLevel world = (ServerLevel) level;
					
					// Damage and knockback come straight from the player's current attribute
					// values, with no scaling, unlike the plain doubleslash.
					float damage = (float) (player.m_21133_(Attributes.f_22281_));
					float knockback = (float) (player.m_21133_(Attributes.f_22282_));
					
			        // Builds a camera basis: right is world-up crossed with the look direction,
			        // and the slash plane's up is the look direction crossed with right, both
			        // normalised.
			        Vec3 up = new Vec3(0, 1, 0);
			        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
			        Vec3 cameraUp = hitscanDir.m_82537_(cameraRight).m_82541_();
			        // Rotates that up vector 35 degrees around the look direction so the slash is
			        // a diagonal cut instead of a flat one.
			        cameraUp = SweeperWeapon.rotateVec3(hitscanDir, (float) Math.toRadians(35F), cameraUp);
					sweep.performSlashWithDamageSimple(item, player, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, damage, knockback, cameraUp, true, false);				
					
					// The timer is only armed after the slash has been performed, and only on the
					// server path, since it sits inside the server-only branch.
					if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
						PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
						cap.doubleSlashTimer = 15;
					}
				}
				// Reports pass rather than success, unlike parry and doubleslash.
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.CROSS_START.get(), SoundSource.PLAYERS, 1f, 1f);
			}
		});
		
		
		// Second half of the double slash: a weaker server-side sweep turned a quarter turn around
		// the look axis, so it crosses the first cut.
		AbilityReg.regAbility("doubleslash", new AbilityAsset(40, 40, 0, 2, new String[] {"buster", "eject"}, false, UnlockCondition.lootdropPerItemAbilities("doubleslash", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack item = player.m_21120_(hand);
				if (item.m_41720_() instanceof SweeperWeapon && !level.m_5776_()) {
					SweeperWeapon sweep = (SweeperWeapon)item.m_41720_();
					double size = sweep.getSweepSize();
					float degreeHalfArc = ((sweep.getSweepArc() + 5.0F)) * 0.75F;
					
			    	Vec3 hitscanStart = player.m_146892_();
			    	Vec3 hitscanDir = player.m_20154_().m_82490_(size);
					
					ServerLevel world = (ServerLevel) level;
					
					// Makes sure the CoreWeaponlevelsPlayerless compound exists on the stack,
					// creating an empty one the first time.
					CompoundTag tag = item.m_41784_();
					if (!tag.m_128441_("CoreWeaponlevelsPlayerless")) {
						tag.m_128365_("CoreWeaponlevelsPlayerless", new CompoundTag());
					}
					
					// Damage multiplier: 0.5 normally, 0.3 for the SH_BROAD and SH_PRECISE
					// archetypes; with 10 attack damage this slash deals 5 or 3.
					double attackMod = 0.5D;
					if (sweep.getArchetype() == ARCHETYPE.SH_BROAD || sweep.getArchetype() == ARCHETYPE.SH_PRECISE) {
						attackMod = 0.3;
					}
					
					float damage = (float) ((player.m_21133_(Attributes.f_22281_)) * attackMod);
					// Knockback is always cut to 30% of the attribute, regardless of archetype.
					float knockback = (float) ((player.m_21133_(Attributes.f_22282_)) * 0.3D);
					
			        Vec3 up = new Vec3(0, 1, 0);
			        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
			        Vec3 cameraUp = hitscanDir.m_82537_(cameraRight).m_82541_();
			        // 1.5707 radians is about 90 degrees, turning the slash plane to stand
			        // upright.
			        cameraUp = SweeperWeapon.rotateVec3(hitscanDir, 1.5707F, cameraUp);
					sweep.performSlashWithDamageSimple(item, player, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, damage, knockback, cameraUp, true, false);				
				}
				// Set even when the held item is not a SweeperWeapon or when running on the
				// client, so the double-slash animation plays on both sides.
				SweeperWeapon.animationStyle = SweepStyle.DOUBLESLASH;
				return AbilityReturnData.success(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.CROSS_END.get(), SoundSource.PLAYERS, 1f, 1f);
			}
		});
		// Hops the player away from where they face, using a flattened push with lift on the
		// ground and the full reversed look vector in the air.
		AbilityReg.regAbility("backpedal", new AbilityAsset(35, 35, 0, 1, new String[] {"lunge"}, true, UnlockCondition.lootdropPerItemAbilities("backpedal", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				Vec3 impulse = player.m_20156_();
				// Velocity is cleared first so the hop replaces current motion instead of adding
				// to it.
				player.m_20334_(0, 0, 0);
				if (player.m_20096_()) {
					// On the ground the look vector loses its vertical part and is rescaled to
					// 0.9; looking due north (0,0,-1) yields a push of (0, 0.4, 0.9), backwards
					// and upward.
					impulse = new Vec3(impulse.f_82479_, 0, impulse.f_82481_).m_82541_().m_82490_(0.9D);
					player.m_5997_(-impulse.f_82479_, 0.4D, -impulse.f_82481_);
					// The same vector is forwarded from the client so the server can spawn rush
					// particles along it.
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(-impulse.f_82479_, 0.4D, -impulse.f_82481_)));
					}
				} else {
					// In the air the whole look vector is reversed, so looking downward pushes the
					// player up and back.
					impulse = impulse.m_82541_().m_82490_(0.9D);
					player.m_5997_(-impulse.f_82479_, -impulse.f_82480_, -impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(-impulse.f_82479_, -impulse.f_82480_, -impulse.f_82481_)));
					}
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				// Decor cloud owned by the player's UUID, placed at the player's position and
				// given the rotation read from the player, then added to the level.
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.BACKPEDAL.get(), SoundSource.PLAYERS, 1f, 1f);
			}
		});
		AbilityReg.regAbility("lunge", new AbilityAsset(80, 80, 0, 1, new String[] {"backpedal"}, true, UnlockCondition.lootdropPerItemAbilities("lunge", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// Forward push of 1.1 times the look vector; velocity is not cleared first, so it
				// stacks on existing motion.
				Vec3 impulse = player.m_20156_().m_82490_(1.1D);
				// On the ground an extra 0.4 is added upward so the lunge leaves the floor; in the
				// air the plain look vector is used.
				if (player.m_20096_()) {
					player.m_5997_(impulse.f_82479_, impulse.f_82480_ + 0.4D, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, impulse.f_82480_ + 0.4D, impulse.f_82481_)));
					}
				} else {
					player.m_5997_(impulse.f_82479_, impulse.f_82480_, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, impulse.f_82480_, impulse.f_82481_)));
					}
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
		        
		        // A second decor entity, the dash cloud, is placed at the same spot with the same
		        // owner and rotation as the ground cloud.
		        AbilityDashCloudDecorEntity dashCloud = new AbilityDashCloudDecorEntity(WeaponMaster.ABILITYDASHCLOUDPROJ.get(), level);
		        dashCloud.setOwner(player.m_20148_());
		        dashCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        dashCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(dashCloud);
		        
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.LUNGE.get(), SoundSource.PLAYERS, 1f, 1f);				
			}
		});
		
		
		// Applies two mob effects to the user for 60 ticks; nothing is done to nearby entities.
		AbilityReg.regAbility("smokescreen", new AbilityAsset(140, 140, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("smokescreen", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// The constructor flags are ambient true, visible false and show-icon false, so
				// the effects show neither particles nor an icon.
				player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 2, true, false, false));
				player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 1, true, false, false));
			
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
			}
		});
		// Applies an effect to the user for 120 ticks, then puts two effects on hostile living
		// entities within 6.5 blocks.
		AbilityReg.regAbility("resist", new AbilityAsset(200, 200, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("resist", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 1, true, false, false));
				
				// The 8-block box is only a coarse query; the distance test below narrows it to a
				// 6.5 sphere.
				AABB aabb = player.m_20191_().m_82377_(8D, 8D, 8D);
				List<LivingEntity> list = level.m_45976_(LivingEntity.class, aabb);
				for (LivingEntity livingEntity : list) {
					// When the capability is present its shouldAttack filter skips entities that
					// must be spared; without the capability every entity in range is hit.
					if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
						PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
						
						if (!cap.shouldAttack(livingEntity)) {
							continue;
						}
					}
					
					// Distance is measured between feet positions, and the player is excluded by
					// the equals check because the box query also returns the user.
					Vec3 vector = player.m_20182_().m_82546_(livingEntity.m_20182_());
					if (vector.m_82553_() < 6.5D && !player.equals(livingEntity)) {
						livingEntity.m_7292_(new MobEffectInstance(WeaponMaster.CRUSH_EFFECT.get(), 20, 1));
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 2));
					}
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
		        
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.RESIST.get(), SoundSource.PLAYERS, 1f, 1f);				
			}
		});
		// Triggers the capability's buster routine and launches the player upward with a small
		// horizontal drift.
		AbilityReg.regAbility("buster", new AbilityAsset(80, 80, 0, 1, new String[] {"doubleslash", "eject"}, false, UnlockCondition.lootdropPerItemAbilities("buster", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				Vec3 impulse = player.m_20156_();
				// Horizontal facing only, normalised and scaled to 0.3, so the drift is the same
				// whatever the pitch.
				impulse = new Vec3(impulse.f_82479_, 0, impulse.f_82481_).m_82541_().m_82490_(0.3D);
				// performBuster runs before the jump impulse is applied and only when the
				// capability exists; the jump happens either way.
				if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
					PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
					
					cap.performBuster();
				}
				// Ground launch uses 0.7 upward and air launch 0.6, both with the same 0.3
				// horizontal drift.
				if (player.m_20096_()) {
					player.m_5997_(impulse.f_82479_, 0.7D, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, 0.7D, impulse.f_82481_)));
					}
				} else {
					player.m_5997_(impulse.f_82479_, 0.6D, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, 0.6D, impulse.f_82481_)));
					}
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
		        
		        AbilityDashCloudDecorEntity dashCloud = new AbilityDashCloudDecorEntity(WeaponMaster.ABILITYDASHCLOUDPROJ.get(), level);
		        dashCloud.setOwner(player.m_20148_());
		        dashCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        dashCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(dashCloud);
			}
		});
		// Strips all active effects from the user and turns their total strength into a radial
		// shove against nearby hostile entities.
		AbilityReg.regAbility("pilk", new AbilityAsset(120, 120, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("pilk", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// Effects are gathered into a separate list and removed in a second loop, so the
				// effect collection is not modified while it is being iterated.
				Collection<MobEffectInstance> effects = player.m_21220_();
				List<MobEffect> effectsToRemove = new ArrayList<>();
				int effectsCleared = 0;
				// Each active effect adds its amplifier plus one and is queued for removal; for
				// example amplifiers 1 and 0 add 2 + 1 = 3.
				for (MobEffectInstance mobEffectInstance : effects) {
					MobEffect effect = mobEffectInstance.m_19544_();
					if (effect.m_19486_()) {
						effectsCleared += mobEffectInstance.m_19564_() + 1;
						effectsToRemove.add(effect);
					} else {
						effectsCleared += mobEffectInstance.m_19564_() + 1;
						effectsToRemove.add(effect);
					}
				}
				for (MobEffect mobEffect : effectsToRemove) {
					player.m_21195_(mobEffect);
				}
				// With no effects nothing is pushed, so the shove only happens when something was
				// cleared.
				if (effectsCleared > 0) {
					// The count is capped at 10, limiting both the range (up to 12.5 box, 12
					// sphere) and the strength of the push.
					effectsCleared = Math.min(effectsCleared, 10);
					// Box half-size is count + 2.5 while the distance check below uses count + 2;
					// with 3 cleared that is a 5.5 box and a 5 block sphere.
					AABB aabb = player.m_20191_().m_82377_(effectsCleared + 2.5D, effectsCleared + 2.5D, effectsCleared + 2.5D);
					List<LivingEntity> list = level.m_45976_(LivingEntity.class, aabb);
					for (LivingEntity livingEntity : list) {
						if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
							PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
							
							if (!cap.shouldAttack(livingEntity)) {
								continue;
							}
						}
						
						// The vector runs from the entity to the user; negating it below turns it
						// into a push away from the user.
						Vec3 vector = player.m_20182_().m_82546_(livingEntity.m_20182_());
						if (vector.m_82553_() < effectsCleared + 2 && !player.equals(livingEntity)) {
							// When the vertical component is above -0.05, 0.1 is added to it
							// before normalising.
							if (vector.f_82480_  > -0.05F) {
								vector = vector.m_82520_(0, 0.1F, 0);
							}
							// Push strength is count × 0.6, so 3 cleared effects give a push of
							// length 1.8.
							vector = vector.m_82541_().m_82490_(-effectsCleared * 0.6D);
							// Server players receive the push through a PushPlayerPacket sent to
							// them, while other entities are pushed directly.
							if (livingEntity instanceof ServerPlayer) {
								ModMessages.sendToPlayer(new PushPlayerPacket(vector.f_82479_, vector.f_82480_, vector.f_82481_), (ServerPlayer) livingEntity);
							} else {
								livingEntity.m_5997_(vector.f_82479_, vector.f_82480_, vector.f_82481_);
							}
						}
					}
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudBigDecorEntity bigGroundCloud = new AbilityGroundCloudBigDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDBIGPROJ.get(), level);
		        bigGroundCloud.setOwner(player.m_20148_());
		        bigGroundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        bigGroundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(bigGroundCloud);
		        
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.RESIST.get(), SoundSource.PLAYERS, 1f, 1f);				
			}
		});
		// Short dash driven by the movement keys; use only zeroes velocity and, on the client,
		// writes the static dash fields that carry the motion.
		AbilityReg.regAbility("dash", new AbilityAsset(17, 17, 0, 3, null, true, UnlockCondition.lootdropPerItemAbilities("dash", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// Velocity is cleared on both sides so the dash does not stack with current
				// motion.
				player.m_20334_(0, 0, 0);
				// dashTime, dashDir and dashMethod are static fields shared with
				// RegistryEventsForge, so they are only written where the level is client side.
				if (level.m_5776_()) {
					RegistryEventsForge.dashTime = 4;
					// With neither strafe nor forward input the dash defaults to local +Z;
					// otherwise the input pair is normalised, and both cases are scaled to 1.45.
					if (player.f_20900_ == 0 && player.f_20902_ == 0) {
						RegistryEventsForge.dashDir = new Vec3(0, 0, 1).m_82541_().m_82490_(1.45D);
					} else {
						RegistryEventsForge.dashDir = new Vec3(player.f_20900_, 0, player.f_20902_).m_82541_().m_82490_(1.45D);
					}
					// The particle direction is the reverse of the input, rotated about the Y axis
					// by -(180 + m_6080_()) degrees, and sent to the server for the rush
					// particles.
					Vec3 rushDir = new Vec3(-player.f_20900_, 0, -player.f_20902_).m_82541_().m_82524_((float) -Math.toRadians(180F + player.m_6080_()));
					ModMessages.sendToServer(new SpawnRushParticlesPacket(rushDir));
					
					RegistryEventsForge.dashMethod = DashStyle.DASH;
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				// Volume and pitch are each picked independently in the range 0.9 to just under
				// 1.1.
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.RUSH.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
			}
		});
		
		

		// Hover state held for 30 through the shared dash fields with a zero direction; velocity
		// is cleared first on both sides.
		AbilityReg.regAbility("levitate", new AbilityAsset(40, 40, 0, 1, new String[] {"rewind"}, true, UnlockCondition.lootdropPerItemAbilities("levitate", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				player.m_20334_(0, 0, 0);
				if (level.m_5776_()) {
					// A zero dashDir is written so no leftover dash direction carries into the
					// hover.
					RegistryEventsForge.dashTime = 30;
					RegistryEventsForge.dashDir = new Vec3(0, 0, 0);

					RegistryEventsForge.dashMethod = DashStyle.HOVER;
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityLevitateDecorEntity decor = new AbilityLevitateDecorEntity(WeaponMaster.ABILITYLEVITATEPROJ.get(), level);
				decor.setOwner(player.m_20148_());
				decor.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
				level.m_7967_(decor);
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.LEVITATE.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
			}
		});
		
		// Sets the shared dash fields to WARP for 80 on the client; unlike dash and levitate it
		// neither clears velocity nor sets dashDir.
		AbilityReg.regAbility("rewind", new AbilityAsset(60, 60, 0, 1, new String[] {"levitate"}, true, UnlockCondition.lootdropPerItemAbilities("rewind", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				if (level.m_5776_()) {
					RegistryEventsForge.dashTime = 80;

					RegistryEventsForge.dashMethod = DashStyle.WARP;
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				// Reuses the levitate decor class but with the rewind entity type, spawned at the
				// player's position.
				AbilityLevitateDecorEntity decor = new AbilityLevitateDecorEntity(WeaponMaster.ABILITYREWINDPROJ.get(), level);
				decor.setOwner(player.m_20148_());
				decor.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
				level.m_7967_(decor);
				// This overload plays the sound from the player entity instead of a fixed
				// coordinate.
				level.m_6269_(null, player, WeaponMaster.REWIND.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
			}
		});
		
		// Explodes at the user's position, hits the user with infinite damage from that explosion,
		// and scatters random fireworks.
		AbilityReg.regAbility("explode", new AbilityAsset(40, 40, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("explode", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// The upward shove is applied before the explosion is created.
				player.m_5997_(0.0D, 0.8D, 0.0D);

				// Radius 6 with BlockInteraction.NONE and a null source entity, so the blast
				// damages entities but leaves blocks alone.
				Explosion explode = level.m_46511_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 6.0F, Explosion.BlockInteraction.NONE);

				// The invulnerability counter is reset so the follow-up hit is not swallowed by
				// the protection window opened by the blast.
				player.f_19802_ = 0;
		        player.m_6469_(DamageSource.m_19358_(explode), Float.POSITIVE_INFINITY);
				
				// The random bound is drawn anew on every pass of the loop test, so the rocket
				// count depends on successive draws instead of one roll; at least four rockets are
				// always made.
				for (int i = 0; i < 4 + level.f_46441_.m_188503_(8); ++i) {
		            ItemStack firework = WeaponMaster.assembleRandomFirework(level.f_46441_.m_188502_());
		            CompoundTag fireworksTag = firework.m_41698_("Fireworks");
		            // Flight is forced to 0 on the generated firework before the rocket entity is
		            // built from it.
		            fireworksTag.m_128344_("Flight", (byte)(0));
					FireworkRocketEntity rocket = new FireworkRocketEntity(level, player, player.m_20185_(), player.m_20188_(), player.m_20189_(), firework);
					// Each velocity component is -0.1 plus 0.2 times a random double, multiplied
					// by the loop index, so rocket 0 has no speed and rocket 3 can reach ±0.3 per
					// axis.
					rocket.m_20334_((-0.1D + level.f_46441_.m_188500_() * 0.2D) * i, (-0.1D + level.f_46441_.m_188500_() * 0.2D) * i, (-0.1D + level.f_46441_.m_188500_() * 0.2D) * i);
					level.m_7967_(rocket);
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Flips the PhanToolStatus flag stored on the held stack and reports failure.
		AbilityReg.regAbility("phantool", new AbilityAsset(10, 10, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("phantool", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack stack = player.m_21120_(hand);
				CompoundTag tag = stack.m_41784_();
				
				// A stack without the key starts at true; afterwards each use inverts the stored
				// value.
				if (tag.m_128441_("PhanToolStatus")) {
					tag.m_128379_("PhanToolStatus", !tag.m_128471_("PhanToolStatus"));
				} else {
					tag.m_128379_("PhanToolStatus", true);
				}
				// Returns fail even though the flag was toggled.
				return AbilityReturnData.fail(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Launches a random firework straight up and mounts the user on it.
		AbilityReg.regAbility("firework", new AbilityAsset(20, 20, 0, 1, null, false, UnlockCondition.never()) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				Vec3 impulse = player.m_20156_();
		        ItemStack firework = WeaponMaster.assembleRandomFirework(level.f_46441_.m_188502_());
		        CompoundTag fireworksTag = firework.m_41698_("Fireworks");
		        fireworksTag.m_128344_("Flight", (byte)(0));
				FireworkRocketEntity rocket = new FireworkRocketEntity(level, player, player.m_20185_(), player.m_20188_(), player.m_20189_(), firework);
				// The rocket gets a vertical velocity of 2 and is added to the level before the
				// player mounts it.
				rocket.m_20334_(0, 2, 0);
				level.m_7967_(rocket);
				player.m_20329_(rocket);
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Rewinds the user to an earlier grounded point from the recorded trail, wearing the held
		// item in proportion to how far back it went.
		AbilityReg.regAbility("shatter", new AbilityAsset(10, 10, 0, 1, null, true, UnlockCondition.never()) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack stack = player.m_21120_(hand);
				// Refuses when the stack's damage value is within one of its maximum, returning
				// fail before any wear or trail changes.
				if (stack.m_41773_() >= stack.m_41776_() - 1) {
					return AbilityReturnData.fail(player.m_21120_(hand));
				}
				// One point of wear up front; the callback runs if that breaks the item, for the
				// main-hand slot.
				stack.m_41622_(1, player, (livingEntity) -> livingEntity.m_21166_(EquipmentSlot.MAINHAND));
				int setToDamage = stack.m_41773_();
				
				// Random depth into the trail; the loop below removes up to shatterCount + 1
				// entries from the front of the shared playerTrailer.
				int shatterCount = level.f_46441_.m_216339_(0, 100);
				int shatterSize = 0;
				WarpData warpPos = null;
				ResourceKey<Level> dim = player.f_19853_.m_46472_();
				// Consume the recorded trail, keeping the last grounded point in the current dimension
				for (int i = 0; i < shatterCount + 1; ++i) {
					if (RegistryEventsForge.playerTrailer.size() == 0) {
						break;
					}
					// Entries are removed whether or not they qualify, so a long rewind discards
					// the trail it skips over.
					WarpData data = RegistryEventsForge.playerTrailer.remove(0);
					if (data == null) {
						break;
					}
					// Only entries in the current dimension that were grounded qualify, and a
					// later qualifying entry overwrites an earlier one; with entries 2 and 4
					// qualifying, warpPos is entry 4 and shatterSize is 4.
					if (data.dim.equals(dim) && data.grounded) {
						warpPos = data;
						shatterSize = i;
					}
				}
				// With no qualifying entry the player stays put and only the single point of wear
				// is kept.
				if (warpPos != null) {
					setToDamage += shatterSize;
					// Extra wear equals the index of the chosen entry, capped at max damage minus
					// 3; with max 250, damage 100 and index 4 the new damage is min(247, 104) =
					// 104.
					stack.m_41721_(Math.min(stack.m_41776_() - 3, setToDamage));
					player.m_146884_(warpPos.pos);
					// On the client the new position is also sent to the server through
					// SetPlayerPosPacket.
					if (level.m_5776_()) ModMessages.sendToServer(new SetPlayerPosPacket(warpPos.pos));
					// Velocity is set to the reverse of the impulse recorded with the trail entry.
					player.m_20256_(warpPos.impulse.m_82548_());
					// Health becomes the larger of the recorded and current values, so the rewind
					// does not lower health.
					player.m_21153_(Math.max(warpPos.health, player.m_21223_()));
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// This ability's behaviour is implemented in its own OnrushAbility class.
		AbilityReg.regAbility("onrush", new OnrushAbility(80, 80, 0, 1, null, UnlockCondition.lootdropPerItemAbilities("onrush", 1F)));
		// Fires seven narrow, fanned slashes with fixed reach and damage that scales with the
		// weapon's offensive level, on the server only.
		AbilityReg.regAbility("gravity_well", new AbilityAsset(60, 60, 0, 2, null, true, UnlockCondition.lootdropPerItemAbilities("gravity_well", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack item = player.m_21120_(hand);
				if (item.m_41720_() instanceof SweeperWeapon && !level.m_5776_()) {
					SweeperWeapon sweep = ((SweeperWeapon)item.m_41720_());
					// Reach 7 and half-arc 16 are fixed here, ignoring the weapon's own sweep size
					// and arc.
					double size = 7D;
					float degreeHalfArc = 16F;
					
			    	Vec3 hitscanStart = player.m_146892_();
			    	Vec3 hitscanDir = player.m_20154_().m_82490_(size);
					
					ServerLevel world = (ServerLevel) level;
					
					CompoundTag tag = item.m_41784_();
					// Level lookup: the OFFENSIVE experience stored under the PreviousPlayerUUID
					// key is compared with the playerless store and the larger one wins,
					// defaulting to 0 when neither holds it.
					String plString = tag.m_128461_("PreviousPlayerUUID");
					CompoundTag currentPlayerTagTier = tag.m_128469_("CoreWeaponlevels");
					if (!tag.m_128441_("CoreWeaponlevelsPlayerless")) {
						tag.m_128365_("CoreWeaponlevelsPlayerless", new CompoundTag());
					}
					CompoundTag currentPlayerTagTierPlayerless = tag.m_128469_("CoreWeaponlevelsPlayerless");
					
					int valuAttack = 0;
					if (currentPlayerTagTier.m_128441_(plString)) {
						CompoundTag playerLevelTag = currentPlayerTagTier.m_128469_(plString);
						valuAttack = playerLevelTag.m_128451_(LevelPath.OFFENSIVE.id);
					}
					valuAttack = Math.max(valuAttack, currentPlayerTagTierPlayerless.m_128451_(LevelPath.OFFENSIVE.id));
					
					// Converts experience to a level and divides by the configured maximum, capped
					// at 1; level 25 of 50 gives 0.5.
					double attackModValue = Math.min((SweeperWeapon.expToLevel(valuAttack)) * (1D / RuniaConf.globalConfig.maxLevel.get()), 1D);
					
					float defAttackDamage = 1F;
					float maxAttackDamage = 3F;
					
					// Linear blend between defAttackDamage - 1 and maxAttackDamage - 1, here 0 to
					// 2, so a level fraction of 0.5 yields damage 1.
					float damage = (float) ((defAttackDamage - 1F) * (1D - attackModValue) + (maxAttackDamage - 1F) * attackModValue);
					
					// Knockback is six times the player's knockback attribute.
					float knockback = (float) (player.m_21133_(Attributes.f_22282_)) * 6F;
					
			        Vec3 up = new Vec3(0, 1, 0);
			        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
			        Vec3 cameraUp = hitscanDir.m_82537_(cameraRight).m_82541_();
			        // Axis for the fan: the camera-up vector turned a quarter turn around the look
			        // direction.
			        Vec3 cameraUpRot = SweeperWeapon.rotateVec3(hitscanDir, 1.5707F, cameraUp);
			        
			        // Arc multipliers indexed by distance from the centre slash, so the centre
			        // uses 16 degrees and the outermost 16 × 0.4 = 6.4.
			        float[] scaleHack = new float[] {1F, 0.9F, 0.7F, 0.4F};
			        
			        // Seven slashes for i = -3 to 3, each turned i × 0.03 radians about the fan
			        // axis, so the outer ones sit 0.09 radians off the look direction.
			        for (int i = -3; i <= 3; ++i) {
			        	Vec3 hitscanDirUp = SweeperWeapon.rotateVec3(cameraUpRot, i * 0.03F, hitscanDir);
						sweep.performSlashWithDamageSimple(item, player, player, size, degreeHalfArc * scaleHack[Math.abs(i)], hitscanStart, hitscanDirUp, world, damage, knockback, cameraUp, false, false, true, false);	
			        }
				}
				// Resets the shared animation style to DEFAULT, on both sides and regardless of
				// the held item.
				SweeperWeapon.animationStyle = SweepStyle.DEFAULT;
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				level.m_6269_(null, player, WeaponMaster.GRAVWELL_PLAY.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
			}
		});
		// Drops a landmine projectile at the user's feet with the user set as its owner.
		AbilityReg.regAbility("landmine", new AbilityAsset(30, 30, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("landmine", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				AhviProj landmine = new AhviProj(WeaponMaster.AHVIPROJ.get(), level);
		        landmine.m_146884_(player.m_20182_());
		        landmine.m_5602_(player);
		        level.m_7967_(landmine);
		        return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Summons one thrown weapon above the user, gives it damage from the weapon's offensive
		// level, and wears the held weapon three times.
		AbilityReg.regAbility("bladecaller", new AbilityAsset(160, 160, 0, 4, null, false, UnlockCondition.lootdropPerItemAbilities("bladecaller", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// The loop bound is 1, so exactly one blade is made per use.
				for (int i = 0; i < 1; ++i) {
					// The projectile is built with two random ints drawn from the level's random
					// source.
					ThrownSweeperWeaponProj thrownWeapon = new ThrownSweeperWeaponProj(WeaponMaster.THROWSWEPPROJ.get(), level, level.m_213780_().m_188502_(), level.m_213780_().m_188502_());
					// Placed 2.2 above the player's feet.
					thrownWeapon.m_146884_(player.m_20182_().m_82520_(0, 2.2D, 0));
					// Horizontal drift in [-0.5, 0.5) and upward speed in [0, 4), all scaled by
					// 0.15, so the initial rise is at most 0.6.
					Vec3 impulse = new Vec3(level.m_213780_().m_188501_() - 0.5F, level.m_213780_().m_188501_() * 4F, level.m_213780_().m_188501_() - 0.5F);
					thrownWeapon.m_20256_(impulse.m_82490_(0.15D));
					thrownWeapon.m_5602_(player);
					thrownWeapon.m_20242_(true);
					thrownWeapon.setStore(1);
					ItemStack item = player.m_21120_(hand);
					// Only the server path sets damage and applies wear; the projectile is still
					// spawned and the sound played on either side.
					if (item.m_41720_() instanceof SweeperWeapon && !level.m_5776_()) {
						SweeperWeapon sweep = ((SweeperWeapon)item.m_41720_());
						double size = sweep.getSweepSize();
						
						CompoundTag tag = item.m_41784_();
						String plString = tag.m_128461_("PreviousPlayerUUID");
						CompoundTag currentPlayerTagTier = tag.m_128469_("CoreWeaponlevels");
						if (!tag.m_128441_("CoreWeaponlevelsPlayerless")) {
							tag.m_128365_("CoreWeaponlevelsPlayerless", new CompoundTag());
						}
						CompoundTag currentPlayerTagTierPlayerless = tag.m_128469_("CoreWeaponlevelsPlayerless");
						
						int valuAttack = 0;
						if (currentPlayerTagTier.m_128441_(plString)) {
							CompoundTag playerLevelTag = currentPlayerTagTier.m_128469_(plString);
							valuAttack = playerLevelTag.m_128451_(LevelPath.OFFENSIVE.id);
						}
						valuAttack = Math.max(valuAttack, currentPlayerTagTierPlayerless.m_128451_(LevelPath.OFFENSIVE.id));
						
						double attackModValue = Math.min((SweeperWeapon.expToLevel(valuAttack)) * (1D / RuniaConf.globalConfig.maxLevel.get()), 1D);
						
						float defAttackDamage = 3F;
						float maxAttackDamage = 7F;
						
						// Same level blend as gravity_well but from 2 to 6; a level fraction of
						// 0.25 gives 2 × 0.75 + 6 × 0.25 = 3.
						float damage = (float) ((defAttackDamage - 1F) * (1D - attackModValue) + (maxAttackDamage - 1F) * attackModValue);
						thrownWeapon.setDamage(damage);
						
						// tryDamage is invoked three times on the held stack.
						for (int j = 0; j < 3; ++j) {
							SweeperWeapon.tryDamage(item, player);
						}
					}
					level.m_7967_(thrownWeapon);
					level.m_6263_(null, thrownWeapon.m_20185_(), thrownWeapon.m_20186_(), thrownWeapon.m_20189_(), WeaponMaster.BLADECALLER_SUMMON.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Server-side long-range lash: a narrow hitscan picks a target, a particle whip is drawn
		// to it, and then it either explodes on burning targets or yanks the target toward the
		// user.
		AbilityReg.regAbility("gunpowder_whip", new AbilityAsset(80, 80, 0, 2, null, false, UnlockCondition.lootdropPerItemAbilities("gunpowder_whip", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// All of this needs a ServerLevel, so the client does nothing but return pass.
				if (!level.m_5776_()) {
					ServerLevel sLevel = (ServerLevel) level;
					float degreeHalfArc = 10F;
					double size = 32D;
					
			    	Vec3 hitscanStart = player.m_146892_();
			    	Vec3 hitscanDir = player.m_20154_().m_82490_(size);
			    	
					hitscanDir.m_193103_(null, degreeHalfArc);
					
					Set<Entity> hitListCritable = new HashSet<Entity>();
					Set<LivingEntity> hitList = new HashSet<LivingEntity>();
					
			        Vec3 up = new Vec3(0, 1, 0);
			        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
			        Vec3 cameraUp = hitscanDir.m_82537_(cameraRight).m_82541_();
			        
					// Reach 32 with a 10 degree half-arc; doSweepHitscan fills hitList with the
					// living entities struck.
					SweeperWeapon.doSweepHitscan(player, player, size, degreeHalfArc, hitscanStart, hitscanDir, sLevel, hitListCritable, hitList, cameraUp, false, false, false);
					// The whip's start point is lowered by 0.25 from the eyes.
					hitscanStart = hitscanStart.m_82492_(0, 0.25D, 0);
					
					// Burning time of the player and the target fuels the ignition
					int ignitePoints = player.m_20094_();
					
					// m_20095_ is called on the user after its value has been added into
					// ignitePoints.
					player.m_20095_();
					
					// With no hit, nothing happens beyond the hitscan.
					if (!hitList.isEmpty()) {
						// Takes whichever entity the HashSet yields first, which is not tied to
						// distance, unlike exchange which picks the nearest.
						LivingEntity livingEntity = hitList.toArray(new LivingEntity[1])[0];
						ignitePoints += livingEntity.m_20094_();
						livingEntity.m_20095_();
						// Runs from the lowered start to the target's eye position; its length
						// sets how many particles are drawn.
						Vec3 pointHit = livingEntity.m_146892_().m_82546_(hitscanStart);
						double len = pointHit.m_82553_();
						// Thirty-five points per block, so a 10 block lash makes 350 points; under
						// 1/35 of a block gives zero steps and the loop below never runs.
						int steps = (int) Math.floor(len * 35);
						Vec3 pointHitStep = pointHit.m_82490_(1D / steps);
						
						// Seeding with the sum of the vector's components makes the same geometry
						// give the same wobble each time.
						Random rand = new Random((long) (pointHit.f_82479_ + pointHit.f_82480_ + pointHit.f_82481_));
						
						Vec3 whipOffset = Vec3.f_82478_;
						Vec3 whipMomentum = Vec3.f_82478_;
						
						// The particle type depends on whether ignitePoints is above zero,
						// matching the explode or pull outcome below.
						SimpleParticleType particle = ignitePoints > 0 ? ParticleTypes.f_123744_ : ParticleTypes.f_123783_;
						// Draw a wobbling particle whip from the player to the target
						for (int i = 0; i < steps; ++i) {
							double clumper = 1;
							double clumperMoment = 0.2;
							// Momentum gets a random nudge of up to ±0.005 per axis, each
							// component is clamped to ±0.2, and the result is halved so wobble
							// stays damped.
							whipMomentum = whipMomentum.m_82520_(
								Mth.m_14008_(whipMomentum.f_82479_ + (rand.nextDouble() - 0.5D) * 0.01D, -clumperMoment, clumperMoment),
								Mth.m_14008_(whipMomentum.f_82480_ + (rand.nextDouble() - 0.5D) * 0.01D, -clumperMoment, clumperMoment),
								Mth.m_14008_(whipMomentum.f_82481_ + (rand.nextDouble() - 0.5D) * 0.01D, -clumperMoment, clumperMoment)
							).m_82490_(0.5D);
							// Envelope |sin(2πi/steps)| + 0.01 is near zero at the start, middle
							// and end of the whip and peaks at the quarter points, pinching the
							// whip at those three places.
							clumper = (Math.abs(Math.sin(i / (steps * 0.5D) * Math.PI))) * clumper + 0.01D;
							// The running offset is clamped inside the envelope on every axis.
							whipOffset = new Vec3(
								Mth.m_14008_(whipOffset.f_82479_ + whipMomentum.f_82479_, -clumper, clumper),
								Mth.m_14008_(whipOffset.f_82480_ + whipMomentum.f_82480_, -clumper, clumper),
								Mth.m_14008_(whipOffset.f_82481_ + whipMomentum.f_82481_, -clumper, clumper)
							);
							
							// Point on the straight line from start to target, displaced by the
							// wobble offset.
							Vec3 polePosition = pointHitStep.m_82490_(i).m_82549_(hitscanStart).m_82549_(whipOffset);
							// One particle is sent to each player in the level, with zero spread
							// and zero speed.
							sLevel.m_6907_().forEach((serverPlayer) -> {
								sLevel.m_8624_(serverPlayer, particle, false, polePosition.f_82479_, polePosition.f_82480_, polePosition.f_82481_, 1, 0D, 0D, 0D, 0D);
							});
						}
						// A positive ignitePoints total makes the lash detonate at the target;
						// otherwise the target is pulled in.
						if (ignitePoints > 0) {
							float xscale = 0.5F;
							float yscale = 1.0F;
							// A 1 × 1 × 1 box sitting on the target's feet, inflated by 2 in every
							// direction for the query.
							AABB explodeBox = new AABB(livingEntity.m_20182_().m_82520_(-xscale, 0.0D, -xscale), livingEntity.m_20182_().m_82520_(xscale, yscale, xscale));
							// The query excludes the user and keeps only entities for which
							// m_5833_ is false.
							List<Entity> explodeList = level.m_6249_(player, explodeBox.m_82400_(2), new Predicate<Entity>() {
								@Override

								public boolean test(Entity t) {
								      return !t.m_5833_();
								}
							});
		
							// Copied into a local so the anonymous Consumer below can read it.
							float ignitePointsFinal = ignitePoints;
							explodeList.forEach(new Consumer<Entity>() {
								@Override
								public void accept(Entity t) {
									// The invulnerability counter is reset so each hit lands even
									// if the entity was just damaged.
									t.f_19802_ = 0;
									if (t instanceof LivingEntity) {
										((LivingEntity) t).m_6598_(player);
									}
							        // Damage is ignitePoints / 10, so 60 points of fire deal 6 to
							        // every entity in the box.
							        t.m_6469_(DamageSource.m_19344_(player), (ignitePointsFinal) / 10F);
							        // Players are lifted through a PushPlayerPacket, other
							        // entities by a direct upward push of 1.
							        if (t instanceof ServerPlayer) {
							        	ModMessages.sendToPlayer(new PushPlayerPacket(0, 1.0D, 0), (ServerPlayer)t);
							        } else {
							        	t.m_5997_(0, 1.0D, 0);
							        }
									
									// One ground cloud is spawned per entity caught, all placed on
									// and owned by the lashed target rather than the entity being
									// hit.
									AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
							        groundCloud.setOwner(livingEntity.m_20148_());
							        groundCloud.m_6034_(livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_());
							        groundCloud.m_146922_(livingEntity.m_5675_(1f));
							        level.m_7967_(groundCloud);
								}
							});
							// The ignite sound plays once at the target.
							level.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), WeaponMaster.GUNPOWDER_IGNITE.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
						} else {
							// Points from the target's feet to the user's eyes, giving a pull
							// toward the user.
							Vec3 pushImpulse = player.m_146892_().m_82546_(livingEntity.m_20182_());
							// Normalised only when longer than 1, so a target 5 blocks away gets a
							// unit pull while one 0.5 away gets a pull of 0.5.
							if (pushImpulse.m_82553_() > 1D) {
								pushImpulse = pushImpulse.m_82541_();
							}
							if (livingEntity instanceof ServerPlayer) {
					        	ModMessages.sendToPlayer(new PushPlayerPacket(pushImpulse.f_82479_, pushImpulse.f_82480_, pushImpulse.f_82481_), (ServerPlayer)livingEntity);
					        } else {
					        	livingEntity.m_5997_(pushImpulse.f_82479_, pushImpulse.f_82480_, pushImpulse.f_82481_);
					        }
						}
					}
				}
				
				
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Server-side swap: the nearest entity in a narrow 32 block cone trades position and view
		// rotation with the user, provided it is not too healthy.
		AbilityReg.regAbility("exchange", new AbilityAsset(80, 80, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("exchange", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				if (!level.m_5776_()) {
					ServerLevel sLevel = (ServerLevel) level;
					float degreeHalfArc = 10F;
					double size = 32D;
					
			    	Vec3 hitscanStart = player.m_146892_();
			    	Vec3 hitscanDir = player.m_20154_().m_82490_(size);
			    	
					hitscanDir.m_193103_(null, degreeHalfArc);
					
					Set<Entity> hitListCritable = new HashSet<Entity>();
					Set<LivingEntity> hitList = new HashSet<LivingEntity>();
					
			        Vec3 up = new Vec3(0, 1, 0);
			        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
			        Vec3 cameraUp = hitscanDir.m_82537_(cameraRight).m_82541_();
			        
					SweeperWeapon.doSweepHitscan(player, player, size, degreeHalfArc, hitscanStart, hitscanDir, sLevel, hitListCritable, hitList, cameraUp, false, false, false);
					hitscanStart = hitscanStart.m_82492_(0, 0.25D, 0);

					if (!hitList.isEmpty()) {
						// Picks the hit entity closest to the user.
						LivingEntity livingEntity = Collections.min(hitList, Comparator.comparingDouble(hit -> hit.m_20270_(player)));
						
						// Swaps only when the target's health is under three times the user's;
						// with the user at 10, targets below 30 qualify.
						if (livingEntity.m_21223_() < player.m_21223_() * 3F) {
							float entDist = 1000000000;
							for (LivingEntity livingEntity2 : hitList) {
								float dist = livingEntity2.m_20270_(player);
								if (dist < entDist) {
									entDist = dist;
									livingEntity = livingEntity2;
								}
							}
							// Both positions and both rotation pairs are saved before moving
							// anything, since the second move needs the first entity's original
							// spot.
							Vec3 olPos = player.m_20182_();
							Vec3 olePos = livingEntity.m_20182_();
							
							float yRot = player.m_146908_();
							float xRot = player.m_146909_();
							float yRot2 = livingEntity.m_146908_();
							float xRot2 = livingEntity.m_146909_();
							
							
							
							// The target is moved by teleport and by the position-and-rotation
							// setter, taking the user's yaw and pitch, and its f_19790_, f_19791_
							// and f_19792_ fields are overwritten with the new coordinates too.
							livingEntity.m_6021_(olPos.m_7096_(), olPos.m_7098_(), olPos.m_7094_());
							livingEntity.m_7678_(olPos.f_82479_, olPos.f_82480_, olPos.f_82481_, yRot, xRot);
							livingEntity.f_19790_ = olPos.f_82479_;
							livingEntity.f_19791_ = olPos.f_82480_;
							livingEntity.f_19792_ = olPos.f_82481_;
							// The same three steps move the user onto the target's old spot with
							// the target's rotation.
							player.m_6021_(olePos.m_7096_(), olePos.m_7098_(), olePos.m_7094_());
							player.m_7678_(olePos.f_82479_, olePos.f_82480_, olePos.f_82481_, yRot2, xRot2);
							player.f_19790_ = olePos.f_82479_;
							player.f_19791_ = olePos.f_82480_;
							player.f_19792_ = olePos.f_82481_;
							
							// Block particles built from a fixed block state, drawn as rings
							// around both entities.
							BlockParticleOption particle = new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50105_.m_49966_());
							for (LivingEntity drawBoxEnt : new LivingEntity[] {player, livingEntity}) {
								// Ring centre is each entity's new position raised by half its
								// height.
								Vec3 orig = drawBoxEnt.m_20182_().m_82520_(0.0D, drawBoxEnt.m_20206_() * 0.5F, 0.0D);
								// Ninety points at 4 degree steps cover a full circle.
								for (int i = 0; i < 90; ++i) {
									// Ring radius is 0.75 of the entity's width, so a 0.6 wide
									// entity gets a ring of radius 0.45.
									Vec3 push = new Vec3(drawBoxEnt.m_20205_() * 0.75F, 0, 0);
									Vec3 push2 = push.m_82524_((float)Math.toRadians(i * 4));

									sLevel.m_6907_().forEach((serverPlayer) -> {
										sLevel.m_8624_(serverPlayer, particle, false, orig.f_82479_ + push2.f_82479_, orig.f_82480_, orig.f_82481_ + push2.f_82481_, 1, 0D, 0D, 0D, 0D);
									});
								}
								// A warp sound plays at each of the two entities, pitched from the
								// user's random source.
								level.m_6263_(null, drawBoxEnt.m_20185_(), drawBoxEnt.m_20186_(), drawBoxEnt.m_20189_(), WeaponMaster.EXCHANGE_WARP.get(), SoundSource.PLAYERS, 0.9F + player.m_217043_().m_188501_() * 0.2F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
							}
						}
					}
				}
				
				
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Throws a skeleton grenade from just below the eyes along the look direction.
		AbilityReg.regAbility("skeletons", new AbilityAsset(200, 200, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("skeletons", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				SkeletonGrenadeProj skeletonGrenade = new SkeletonGrenadeProj(WeaponMaster.SKELETONGRENADEPROJ.get(), level);
				skeletonGrenade.m_146884_(player.m_146892_().m_82520_(0, -0.35D, 0));
				skeletonGrenade.m_5602_(player);
				// Launch speed is the unit look vector times 1.2; no other velocity is inherited.
				skeletonGrenade.m_20256_(player.m_20154_().m_82490_(1.2D));
				level.m_7967_(skeletonGrenade);
				
		        return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Throws a grenade picked by GenericGrenadeProj.getRandomGrenade, launched through its own
		// launch method with the look direction.
		AbilityReg.regAbility("antons_suprise", new AbilityAsset(200, 200, 0, 1, null, true, UnlockCondition.lootdropPerItemAbilities("antons_suprise", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				GenericGrenadeProj grenade = GenericGrenadeProj.getRandomGrenade(level);
				grenade.m_146884_(player.m_146892_().m_82520_(0, -0.35D, 0));
				grenade.m_5602_(player);
				grenade.launch(player.m_20154_());
				level.m_7967_(grenade);
				
		        return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		AbilityReg.regAbility("swmg", new AbilityAsset(10, 10, 0, 1, null, true, UnlockCondition.never()) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				// Same throw path as antons_suprise but always the holy hand grenade type.
				HolyHandGrenadeProj grenade = new HolyHandGrenadeProj(GenericGrenadeProj.HOLYHANDGRENADEPROJ.get(), level);
				grenade.m_146884_(player.m_146892_().m_82520_(0, -0.35D, 0));
				grenade.m_5602_(player);
				grenade.launch(player.m_20154_());
				level.m_7967_(grenade);
				
		        return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
			}
		});
		// Arms the capability's deal timers, adding a small hop when grounded; without the
		// capability use does nothing at all.
		AbilityReg.regAbility("deal", new AbilityAsset(80, 80, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("deal", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				Vec3 impulse = player.m_20156_();
				impulse = new Vec3(impulse.f_82479_, 0, impulse.f_82481_).m_82541_().m_82490_(0.1D);
				// The hop is inside the capability check, so it only happens together with the
				// timers.
				if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
					PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
					
					// On the ground the timers are 7 and 14 and the player hops 0.8 with a 0.1
					// horizontal drift; in the air they are 1 and 8 with no hop.
					if (player.m_20096_()) {
						cap.dealThrowTime = 7;
						cap.dealTeleportTime = 14;
						player.m_5997_(impulse.f_82479_, 0.8D, impulse.f_82481_);
						if (level.f_46443_) {
							ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, 0.8D, impulse.f_82481_)));
						}
					} else {
						cap.dealThrowTime = 1;
						cap.dealTeleportTime = 8;
					}
				}
				
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
		        
		        AbilityDashCloudDecorEntity dashCloud = new AbilityDashCloudDecorEntity(WeaponMaster.ABILITYDASHCLOUDPROJ.get(), level);
		        dashCloud.setOwner(player.m_20148_());
		        dashCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        dashCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(dashCloud);
			}
		});
		// Triggers the capability's eject routine with a brief effect, a horizontal shove, and on
		// the client a keyed dash like the dash ability.
		AbilityReg.regAbility("eject", new AbilityAsset(80, 80, 0, 1, new String[] {"doubleslash", "buster"}, false, UnlockCondition.lootdropPerItemAbilities("eject", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				Vec3 impulse = player.m_20156_();
				impulse = new Vec3(impulse.f_82479_, 0, impulse.f_82481_).m_82541_().m_82490_(0.7D);
				// performEject, the 10-tick amplifier 4 effect and the stored ejectImpulse all
				// depend on the capability; the shove and dash below do not.
				if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
					PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
					
					cap.performEject();
					player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 4));
					// The same 0.7 horizontal vector used for the shove is stored on the
					// capability.
					cap.ejectImpulse = impulse;
				}
				// On the ground 0.2 is added upward; in the air the shove is horizontal only.
				if (player.m_20096_()) {
					player.m_5997_(impulse.f_82479_, 0.2D, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, 0.2D, impulse.f_82481_)));
					}
				} else {
					player.m_5997_(impulse.f_82479_, 0, impulse.f_82481_);
					if (level.f_46443_) {
						ModMessages.sendToServer(new SpawnRushParticlesPacket(new Vec3(impulse.f_82479_, 0, impulse.f_82481_)));
					}
				}
				// Dash fields are static and written only on the client, as in the dash ability.
				if (level.m_5776_()) {
					RegistryEventsForge.dashTime = 4;
					// Forward input is fixed at 0.98, so the zero-input branch is never taken and
					// dashDir comes from the second branch: no strafe gives (0, 0, 1.25), full
					// strafe 1 gives about (0.893, 0, 0.875).
					float zza = 0.98F;
					float xxa = player.f_20900_;
					if (xxa == 0 && zza == 0) {
						RegistryEventsForge.dashDir = new Vec3(0, 0, 1).m_82541_().m_82490_(1.45D);
					} else {
						RegistryEventsForge.dashDir = new Vec3(xxa, 0, zza).m_82541_().m_82490_(1.25D);
					}
					// Particle direction is the reverse of the effective input rotated into world
					// space by the player's m_6080_ angle.
					Vec3 rushDir = new Vec3(-xxa, 0, -zza).m_82541_().m_82524_((float) -Math.toRadians(180F + player.m_6080_()));
					ModMessages.sendToServer(new SpawnRushParticlesPacket(rushDir));
					
					RegistryEventsForge.dashMethod = DashStyle.DASH;
				}
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), level);
		        groundCloud.setOwner(player.m_20148_());
		        groundCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        groundCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(groundCloud);
		        
		        AbilityDashCloudDecorEntity dashCloud = new AbilityDashCloudDecorEntity(WeaponMaster.ABILITYDASHCLOUDPROJ.get(), level);
		        dashCloud.setOwner(player.m_20148_());
		        dashCloud.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		        dashCloud.m_146922_(player.m_5675_(1f));
		        level.m_7967_(dashCloud);
			}
		});
		// Advances the elixir effect by one tier, starting at tier 0 when the user does not have
		// it yet.
		AbilityReg.regAbility("elixr", new AbilityAsset(80, 80, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("elixr", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				MobEffect mobEffect = WeaponMaster.ELIXR_EFFECT.get();
				// The activation sound is only played on the server, at the block position from
				// m_20097_.
				if (!level.f_46443_) { 
					level.m_5594_(null, player.m_20097_(), WeaponMaster.ELIXR_ACTIVATE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
				}
				// An existing effect passes its amplifier plus one, so amplifier 2 moves to tier
				// 3.
				if (player.m_21023_(mobEffect)) {
					ElixrEffect.progressNextTier(player, player.m_21124_(mobEffect).m_19564_() + 1);
					
				} else {
					ElixrEffect.progressNextTier(player, 0);
				}
				
				return AbilityReturnData.pass(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				
			}
		});
		// Acts as a fishing rod: reels in an existing hook, otherwise casts a new hook whose two
		// strengths come from the weapon's levels.
		AbilityReg.regAbility("fishing", new AbilityAsset(0, 0, 0, 1, null, false, UnlockCondition.lootdropPerItemAbilities("fishing", 1F)) {
			@Override
			public AbilityReturnData use(Level level, Player player, InteractionHand hand) {
				ItemStack itemstack = player.m_21120_(hand);
				// Switches the shared animation style before either branch runs.
				SweeperWeapon.animationStyle = SweepStyle.VANILLA;
				// A non-null hook means a cast is in progress, so this use reels it in.
				if (player.f_36083_ != null) {
					if (!level.f_46443_) {
						// The retrieve call returns a damage amount, which is then applied to the
						// stack with the hand's break callback.
						int i = player.f_36083_.m_37156_(itemstack);
						itemstack.m_41622_(i, player, (livingEntity) -> {
							livingEntity.m_21190_(hand);
						});
					}

					// Pitch is 0.4 divided by a value in [0.8, 1.2), so it lands between about
					// 0.33 and 0.5.
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 1.0F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
					player.m_146850_(GameEvent.f_223697_);
				} else {
					
					
					// Casting sound is played on both sides at half volume.
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11941_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
					// Only the server reads the levels and spawns the hook.
					if (!level.f_46443_) {

						CompoundTag tag = itemstack.m_41784_();
						String plString = tag.m_128461_("PreviousPlayerUUID");
						CompoundTag currentPlayerTagTier = tag.m_128469_("CoreWeaponlevels");
						if (!tag.m_128441_("CoreWeaponlevelsPlayerless")) {
							tag.m_128365_("CoreWeaponlevelsPlayerless", new CompoundTag());
						}
						CompoundTag currentPlayerTagTierPlayerless = tag.m_128469_("CoreWeaponlevelsPlayerless");
						
						// Speed uses the ACCELLERATIVE experience with the same
						// per-player-versus-playerless maximum used by the other abilities.
						int vspeed = 0;
						if (currentPlayerTagTier.m_128441_(plString)) {
							CompoundTag playerLevelTag = currentPlayerTagTier.m_128469_(plString);
							vspeed = playerLevelTag.m_128451_(LevelPath.ACCELLERATIVE.id);
						}
						vspeed = Math.max(vspeed, currentPlayerTagTierPlayerless.m_128451_(LevelPath.ACCELLERATIVE.id));
						
						// Level fraction capped at 1 by the configured maximum level.
						double speed = Math.min((SweeperWeapon.expToLevel(vspeed)) * (1D / RuniaConf.globalConfig.maxLevel.get()), 1D);
						
						
						// The EVASIVE experience is read the same way to produce the second value,
						// looting.
						int vloot = 0;
						if (currentPlayerTagTier.m_128441_(plString)) {
							CompoundTag playerLevelTag = currentPlayerTagTier.m_128469_(plString);
							vloot = playerLevelTag.m_128451_(LevelPath.EVASIVE.id);
						}
						vloot = Math.max(vloot, currentPlayerTagTierPlayerless.m_128451_(LevelPath.EVASIVE.id));

						double looting = Math.min((SweeperWeapon.expToLevel(vloot)) * (1D / RuniaConf.globalConfig.maxLevel.get()), 1D);
						
						// Both fractions are scaled by 3, so a fraction of 0.5 becomes 1.5.
						double k = 3D * speed;
						double j = 3D * looting;
						
						// The looting-based value j is passed before the speed-based value k, and
						// the flag is true only when the stack's passive is bounty_hunter.
						level.m_7967_(new FishingHookWeapon(player, level, j, k, SweeperWeapon.getPassive(itemstack).equals("bounty_hunter")));
					}

					// Each branch emits its own game event from the player.
					player.m_146850_(GameEvent.f_223698_);
				}
				
				// Reports success whether the hook was reeled in or cast.
				return AbilityReturnData.success(player.m_21120_(hand));
			}
			@Override
			public void spawnRenderEffects(Level level, Player player, InteractionHand hand) {
				
			}
		});
	}
}
