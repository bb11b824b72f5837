/*
 * Keeps per-player progression and combat state: four experience totals, unlocked part and ability
 * ids, a friends list, ability cooldowns and charges, and timers for several moves. cooldownTick,
 * busterTick and ejectTick each take a player tick event and advance their state by one step per
 * call. cooldownTick also stores the event's player in thisPlayer, which isFriend and shouldAttack
 * read. saveNBTData, loadNBTData and copyFrom carry the same subset of fields; cooldowns, charges,
 * eject, deal and rust-witch state are not carried. performBuster and performEject only arm
 * timers, and the tick methods then carry the moves out.
 */
package com.sky.weaponmaster.capabilities;

import com.google.common.collect.Maps;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.datas.Passives;
import com.sky.weaponmaster.entity.BusterProj;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.PushPlayerPacket;
import com.sky.weaponmaster.packets.SyncBarrierDataPacket;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayerLevelCapability {
	
	/**
	 * Set on every cooldownTick call; isFriend reads it to treat the player's own UUID as a
	 * friend, so it must be set before isFriend runs.
	 */
	public Player thisPlayer;
	
	/**
	 * Experience per path; getExp and addExp map ACCELLERATIVE to mobility, EVASIVE to utility,
	 * OFFENSIVE to attack and REACTIVE to defense.
	 */
	public int attackLevel = 0;
	public int defenseLevel = 0;
	public int mobilityLevel = 0;
	public int utilityLevel = 0;
	
	public int parryTimer = 0;
	
	public int doubleSlashTimer = 0;
	
	public double runicShield = 0.0;
	public double curseDamage = 0.0;
	
	/**
	 * -1 means idle; performBuster sets it to 0 and busterTick counts it up until it passes 29,
	 * then sets it back to -1.
	 */
	public int busterTimer = -1;
	public boolean gettin_bustered = false;
	public boolean bustin = false;
	public boolean has_buster_grabbed = false;
	public int bonusDucks = 0;

	/**
	 * -1 means idle; performEject sets it to 0 and ejectTick resets it once it reaches 4, giving
	 * three grab ticks.
	 */
	public int ejectTimer = -1;
	public boolean gettin_ejected = false;
	public boolean ejectin = false;
	public boolean has_eject_grabbed = false;
	/**
	 * Direction of the eject grab; ejectTick uses it to stretch the grab box and rewrites it to a
	 * flat vector of length 4.2 on a grab.
	 */
	public Vec3 ejectImpulse = Vec3.f_82478_;
	
	public List<String> unlockedParts = new ArrayList<>();
	public List<String> unlockedAbilities = new ArrayList<>();
	public List<UUID> friendsList = new ArrayList<>();
	
	public int lootSeed;
	public boolean obtained_weapon_kit = false;
	
	//Ability cooldowns and charges
	public final Map<String, Integer> abilityCooldowns = Maps.newHashMap();
	/**
	 * Updated only when addCooldownInternal raises a cooldown or a charge is re-queued, so the
	 * spreading loop in addCooldown changes abilityCooldowns without changing it.
	 */
	public final Map<String, Integer> abilityCooldownMax = Maps.newHashMap();
	public final Map<String, Integer> abilityCharges = Maps.newHashMap();
	
	public int abilityGlobalCooldown = 0;
	/**
	 * Running total behind the shared cooldown in addCooldown; it only grows, and is reset to 0
	 * when abilityCooldowns empties in cooldownTick.
	 */
	protected int stackingCooldown = 0;
	
	//Rustwitch powers :)
	public int rustWitchPower = 0;
	
	/**
	 * Accumulators filled by the block scan in cooldownTick; a power grants its effect only while
	 * it exceeds 100 plus the ferrous drain.
	 */
	protected float rustWitchPowerSpeed = 0;
	protected float rustWitchPowerInvisibility = 0;
	protected float rustWitchPowerJumpBoost = 0;
	protected float rustWitchPowerWaterGrace = 0;
	protected float rustWitchPowerRegen = 0;
	protected float rustWitchPowerFireResist = 0;
	/**
	 * Duration source for the ferrous rot effect; it drops by 1 every tick and is clamped to
	 * 0..18000 while rustWitchPower is active.
	 */
	public float rustWitchPowerFerrousDrain = 0;
	
	public List<MobEffectInstance> capBoosts = new ArrayList<>();
	
	//handle deal w/e throws at you
	public int dealThrowTime = -1;
	/**
	 * Counts down to the deal teleport; it is set to -1 when the throw hits nothing.
	 */
	public int dealTeleportTime = -1;
	public Vec3 dealTeleportPoint = null;
	public Vec3 dealHoverPoint = null;

	/**
	 * Example: 10 parts, 5 abilities and 5 passives give 20 in total; 4 distinct unlocked ids that
	 * are still registered give 0.2. The sets collapse duplicates, and ids no longer registered
	 * are not counted.
	 */
	public float getProgressPercentAll() {
		int maxCount = PieceReg.getPartCount() + AbilityReg.getAbilities().size() + PassiveReg.getPassives().size();
		
		Set<String> validParts = new HashSet<String>();
		Set<String> validAbilities = new HashSet<String>();
		unlockedParts.forEach(partId -> {
			if(PieceReg.validPart(partId)) {
				validParts.add(partId);
			}
		});
		unlockedAbilities.forEach(abilityId -> {
			if(AbilityReg.isAbility(abilityId) || PassiveReg.isPassive(abilityId)) {
				validAbilities.add(abilityId);
			}
		});
		int persnalCount = validParts.size() + validAbilities.size();
		
		return ((float)persnalCount)/((float)maxCount);
	}
	
	public float getProgressPercentParts() {
		return 0.0f;
	}
	
	/**
	 * Duplicates are allowed, and removeFriend removes only the first match.
	 */
	public void addFriend(UUID uid) {
		this.friendsList.add(uid);
	}
	
	/**
	 * Resolves the target to a player (the target itself, a tamed animal's owner or a projectile's
	 * owner) and refuses it if that player is a friend. Example: a projectile fired by this player
	 * resolves to this player's own UUID, which isFriend accepts, so the result is false. Anything
	 * else, or an ownerless pet or projectile, gives true.
	 */
	public boolean shouldAttack(Entity target) {
		Player targetPlayer = null;
		if(target instanceof Player) {
			targetPlayer = (Player) target;
		} else if(target instanceof TamableAnimal) {
			LivingEntity owner = ((TamableAnimal)target).m_21826_();
			if(owner instanceof Player) {
				targetPlayer = (Player) owner;
			}
		} else if(target instanceof Projectile) {
			Entity owner = ((Projectile)target).m_37282_();
			if(owner instanceof Player) {
				targetPlayer = (Player) owner;
			}
		}
		if(targetPlayer != null && isFriend(targetPlayer.m_20148_())) {
			return false;
		}
		return true;
	}
	
	public void removeFriend(UUID uid) {
		this.friendsList.remove(uid);
	}
	
	public boolean isFriend(UUID uid) {
		return this.friendsList.contains(uid) || uid.equals(this.thisPlayer.m_20148_());
	}
	
	/**
	 * A missing entry counts as 1, so it becomes 0; every count is kept at 0 or above. Example: 3
	 * charges become 2, and each linked ability loses one charge as well.
	 */
	public void dropCharge(String abilityID) {
		abilityCharges.put(abilityID, Math.max(abilityCharges.getOrDefault(abilityID, 1)-1, 0));
		AbilityAsset ability = AbilityReg.getAbility(abilityID);
		for(int i = 0; i < ability.linkedCooldowns.length; i++) {
			abilityCharges.put(ability.linkedCooldowns[i], Math.max(abilityCharges.getOrDefault(ability.linkedCooldowns[i], 1)-1, 0));
		} 
	}
	
	/**
	 * Cooldowns stack: an ability not yet cooling adds its length to stackingCooldown, and then
	 * every cooling ability, including linked ones, is raised to that total. Example: from an
	 * empty map, adding "a" for 40 sets a to 40; adding "b" for 30 while a sits at 35 makes the
	 * total 70 and raises both to 70. Adding "a" again for 30 leaves the total at 40, since 40 is
	 * not below 30. Lengths of 0 or less do nothing.
	 */
	public void addCooldown(String abilityID, int cooldownLen) {
		if(cooldownLen > 0) {
			if(abilityCooldowns.containsKey(abilityID)) {
				if(stackingCooldown < cooldownLen) {
					stackingCooldown += cooldownLen;
				}
			} else {
				stackingCooldown += cooldownLen;
			}
			
			AbilityAsset ability = AbilityReg.getAbility(abilityID);
			
			addCooldownInternal(abilityID, stackingCooldown);
			for(int i = 0; i < ability.linkedCooldowns.length; i++) {
				addCooldownInternal(ability.linkedCooldowns[i], stackingCooldown);
			}
			
			Iterator<Map.Entry<String, Integer>> iterator = abilityCooldowns.entrySet().iterator();

		    while (iterator.hasNext()) {
		        Map.Entry<String, Integer> entry = iterator.next();
		        if(entry.getValue() < stackingCooldown) {
		        	entry.setValue(stackingCooldown);
		        }
		    }
		}
	}
	
	/**
	 * Only raises a cooldown, never shortens it, and resets the maximum to match so a display
	 * ratio starts from full.
	 */
	protected void addCooldownInternal(String abilityID, int cooldownLen) {
		int currentCooldown = abilityCooldowns.getOrDefault(abilityID, 0);
		if(cooldownLen > currentCooldown) {
			abilityCooldowns.put(abilityID, cooldownLen);
			abilityCooldownMax.put(abilityID, cooldownLen);
		}
	}

	/**
	 * Persists levels, timers, unlocked lists, loot seed, the kit flag and friends. Parts are
	 * written with a trailing slash, and abilities are joined with slashes. Each friend UUID is
	 * split into two longs under keys such as L0 and M0, alongside friendCount.
	 */
	public void saveNBTData(CompoundTag nbt) {
		nbt.m_128405_("attackLevel", attackLevel);
		nbt.m_128405_("defenseLevel", defenseLevel);
		nbt.m_128405_("mobilityLevel", mobilityLevel);
		nbt.m_128405_("utilityLevel", utilityLevel);
		
		nbt.m_128405_("parryTimer", parryTimer);
		
		nbt.m_128347_("runicShield", runicShield);
		nbt.m_128347_("curseDamage", curseDamage);
		
		nbt.m_128405_("doubleSlashTimer", doubleSlashTimer);
		
		nbt.m_128405_("busterTimer", busterTimer);
		nbt.m_128405_("bonusDucks", bonusDucks);
		
		StringBuilder unlockedPartsStringBuilder = new StringBuilder();
		for(String part : unlockedParts) {
			unlockedPartsStringBuilder.append(part);
			unlockedPartsStringBuilder.append("/");
		}
		
		nbt.m_128359_("unlockedParts", unlockedPartsStringBuilder.toString());
		nbt.m_128359_("unlockedAbilities", String.join("/", unlockedAbilities));
		
		nbt.m_128405_("lootSeed", lootSeed);
		nbt.m_128379_("obtained_weapon_kit", obtained_weapon_kit);

		int friendCount = friendsList.size();
		nbt.m_128405_("friendCount", friendCount);
		CompoundTag friendBT = new CompoundTag();
		for(int i = 0; i < friendCount; i++) {
			friendBT.m_128356_("L" + Integer.toString(i), this.friendsList.get(i).getLeastSignificantBits());
			friendBT.m_128356_("M" + Integer.toString(i), this.friendsList.get(i).getMostSignificantBits());
		}
		nbt.m_128365_("friends", (friendBT));
	}

	public void loadNBTData(CompoundTag nbt) {
		attackLevel = nbt.m_128451_("attackLevel");
		defenseLevel = nbt.m_128451_("defenseLevel");
		mobilityLevel = nbt.m_128451_("mobilityLevel");
		utilityLevel = nbt.m_128451_("utilityLevel");
		
		parryTimer = nbt.m_128451_("parryTimer");
		
		runicShield = nbt.m_128459_("runicShield");
		curseDamage = nbt.m_128459_("curseDamage");
		
		doubleSlashTimer = nbt.m_128451_("doubleSlashTimer");
		
		busterTimer = nbt.m_128451_("busterTimer");
		bonusDucks = nbt.m_128451_("bonusDucks");
		
		// String.split drops trailing empty strings, so the trailing slash written for parts adds
		// no extra entry.
		String[] partIds = nbt.m_128461_("unlockedParts").split("/");
		unlockedParts = new ArrayList<>();
		for(int i = 0; i < partIds.length; i++) {
			unlockedParts.add(partIds[i]);
		}
		unlockedAbilities = new ArrayList<>(List.of(nbt.m_128461_("unlockedAbilities").split("/")));
		
		this.lootSeed = nbt.m_128451_("lootSeed");
		obtained_weapon_kit = nbt.m_128471_("obtained_weapon_kit");
		
		// Rebuilds each UUID from the M (most significant) and L (least significant) longs in that
		// order, matching how they were saved.
		int friendCount = nbt.m_128451_("friendCount");
		CompoundTag friendBT = (CompoundTag) nbt.m_128423_("friends");
		this.friendsList.clear();
		for(int i = 0; i < friendCount; i++) {
			UUID UID = new UUID(friendBT.m_128454_("M" + Integer.toString(i)), friendBT.m_128454_("L" + Integer.toString(i)));
			this.addFriend(UID);
		}
	}

	/**
	 * Copies the same fields saveNBTData writes, into fresh lists, so that later changes to
	 * oldStore's lists do not reach this instance.
	 */
	public void copyFrom(PlayerLevelCapability oldStore) {
		attackLevel = oldStore.attackLevel;
		defenseLevel = oldStore.defenseLevel;
		mobilityLevel = oldStore.mobilityLevel;
		utilityLevel = oldStore.utilityLevel;
		
		parryTimer = oldStore.parryTimer;
		
		runicShield = oldStore.runicShield;
		curseDamage = oldStore.curseDamage;
		
		doubleSlashTimer = oldStore.doubleSlashTimer;
		
		busterTimer = oldStore.busterTimer;
		bonusDucks = oldStore.bonusDucks;
		
		unlockedParts = new ArrayList<>();
		for(int i = 0; i < oldStore.unlockedParts.size(); i++) {
			unlockedParts.add(oldStore.unlockedParts.get(i));
		}
		unlockedAbilities = new ArrayList<>(oldStore.unlockedAbilities);
		
		this.lootSeed = oldStore.lootSeed;
		this.obtained_weapon_kit = oldStore.obtained_weapon_kit;
		
		this.friendsList.clear();
		for(int i = 0; i < oldStore.friendsList.size(); i++) {
			this.addFriend(oldStore.friendsList.get(i));
		}
	}

	/**
	 * Refused while this player is being bustered or ejected, so a move cannot start mid-grab.
	 */
	public void performBuster() {
		if(!this.gettin_bustered && !this.gettin_ejected) {
			this.busterTimer = 0;
			this.bustin = true;
			this.has_buster_grabbed = false;
		}
	}
	
	public void performEject() {
		if(!this.gettin_bustered && !this.gettin_ejected) {
			this.ejectTimer = 0;
			this.ejectin = true;
			this.has_eject_grabbed = false;
		}
	}

	/**
	 * Runs each tick in this order: fill charges if empty, lower the global cooldown, decay the
	 * runic shield, run the deal throw and teleport, the rust-witch scan, the curse, and finally
	 * the per-ability cooldown and charge refill.
	 */
	public void cooldownTick(TickEvent.PlayerTickEvent event) {
		if(abilityCharges.isEmpty()) {
			initCharges();
		}
		
		if(abilityGlobalCooldown > 0) {
			--abilityGlobalCooldown;
		}
		
		// Decays by 0.035 of the shield per 20 ticks, with a floor of 0.1 on the multiplier.
		// Example: 10 loses 0.0175 per tick; below 0.1 it loses a fixed 0.000175 until it reaches
		// 0.
		this.runicShield = Math.max(this.runicShield - ((0.035 * Math.max(this.runicShield, 0.1))/20.0), 0);
		
		this.thisPlayer = event.player;
		
		//simulate the combo's delay
		if(this.dealThrowTime >= 0) {
			// When the count reaches 0, casts a 64-unit ray against block colliders and any fluid,
			// starting 0.3 below the m_146892_ point.
			--this.dealThrowTime;
			if(this.dealThrowTime == 0) {
				Player player = event.player;
					Vec3 hitscanStart = player.m_146892_().m_82520_(0, -0.3, 0);
					Vec3 hitscanDir = player.m_20154_().m_82490_(64.0);
					boolean shouldTeleport = false;
					BlockHitResult hitresult = player.f_19853_.m_45547_(new ClipContext(hitscanStart, hitscanStart.m_82549_(hitscanDir), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
					
					SimpleParticleType particle = ParticleTypes.f_123783_;
					hitscanDir = hitresult.m_82450_().m_82546_(hitscanStart);
					double len = hitscanDir.m_82553_();
					// The ray is sampled 35 times per unit of the distance actually travelled.
					// Example: a hit 10 units away gives 350 samples spaced 1/35 apart, each
					// checking a 0.2-wide box.
					int steps = (int)Math.floor(len * 35);
					Vec3 pointHitStep = hitscanDir.m_82490_(1.0/(double)steps);
					for(int i = 0; i < steps; i++) {
					    Vec3 polePosition = pointHitStep.m_82490_(i).m_82549_(hitscanStart);
					    
					    AABB aabb = new AABB(polePosition.m_82520_(-0.1, -0.1, -0.1), polePosition.m_82520_(0.1, 0.1, 0.1));
						List<Entity> ents = player.f_19853_.m_45933_(player, aabb);
						for(Entity entity : ents) {
							// Applies JOKER with amount 4 to each entity found in a sample box,
							// once per sample that touches it. Any hit at all arms the teleport.
							entity.m_6469_(Passives.JOKER, 4);
							shouldTeleport = true;
						}
					}
					
					Level level = player.f_19853_;
					if(shouldTeleport) {
						if(hitresult.m_6662_() == HitResult.Type.BLOCK) {
							// The destination is the ray's end; the hover point pins the player in
							// place until the teleport fires.
							this.dealTeleportPoint = hitresult.m_82450_();
							this.dealHoverPoint = player.m_20318_(0f);
							particle = ParticleTypes.f_123797_;
						} else {
							this.dealTeleportPoint = hitscanStart.m_82549_(hitscanDir);
							this.dealHoverPoint = player.m_20318_(0f);
							particle = ParticleTypes.f_123797_;
						}
						if(!level.f_46443_) {
							level.m_5594_(null, player.m_20097_(), WeaponMaster.DEAL_THROW.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
						}
					} else {
						// A miss cancels any pending teleport, so the player neither hovers nor
						// moves.
						this.dealTeleportTime = -1;
						
						if(!level.f_46443_) {
							level.m_5594_(null, player.m_20097_(), WeaponMaster.DEAL_MISS.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
						}
					}
					
					//Ray Particles
					SimpleParticleType particleTrue = particle;
					for(int i = 0; i < steps; i++) {
					    Vec3 polePosition = pointHitStep.m_82490_(i).m_82549_(hitscanStart);
					    
					    // Particles go out only from the server side, to every player in the
					    // level, one per sample, along the same points the hit test used.
					    if (!player.f_19853_.m_5776_()) {
					        ServerLevel sLevel = (ServerLevel)player.f_19853_;
					        sLevel.m_6907_().forEach(serverplayer -> {
								sLevel.m_8624_(serverplayer, particleTrue, false, polePosition.f_82479_, polePosition.f_82480_, polePosition.f_82481_, 1, 0D, 0D, 0D, 0.0D);
							});
					    }
					}
			}
		}
		if(this.dealTeleportTime >= 0) {
			--this.dealTeleportTime;
			if(this.dealTeleportTime == 0) {
				// The push direction is taken before the move: 1.5 units from the old position
				// toward the destination.
				Vec3 deltaTo = this.dealTeleportPoint.m_82546_(event.player.m_20318_(0f)).m_82541_().m_82490_(1.5);
				this.dealHoverPoint = event.player.m_20318_(0f);
				event.player.m_146884_(this.dealTeleportPoint);
				event.player.m_6021_(this.dealTeleportPoint.f_82479_, this.dealTeleportPoint.f_82480_, this.dealTeleportPoint.f_82481_);
				event.player.m_20256_(deltaTo);
				
				this.dealTeleportPoint = null;
				this.dealHoverPoint = null;
				
				// An explosion of power 2 at the arrival point, with the player as its source and
				// BlockInteraction.NONE.
				event.player.f_19853_.m_46511_(event.player, event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), 2.0f, Explosion.BlockInteraction.NONE);
			}
			// Each tick while the hover point is set, motion is zeroed and the position pinned
			// back to it.
			if(this.dealHoverPoint != null) {
				event.player.m_20256_(Vec3.f_82478_);
				event.player.m_146884_(this.dealHoverPoint);
			}
		}
		//RUST WITCH MY BELOVED
		if(this.rustWitchPowerFerrousDrain > 0) {
			--this.rustWitchPowerFerrousDrain;
		}
		// When the timer hits 0, all six powers are cleared before the values for this tick are
		// cached, so the crossing check below compares against 0.
		if(this.rustWitchPower > 0) {
			--this.rustWitchPower;
			if(this.rustWitchPower <= 0) {
				this.rustWitchPower = 0;
				
				this.rustWitchPowerSpeed = 0;
				this.rustWitchPowerInvisibility = 0;
				this.rustWitchPowerJumpBoost = 0;
				this.rustWitchPowerWaterGrace = 0;
				this.rustWitchPowerRegen = 0;
				this.rustWitchPowerFireResist = 0;
				
			}
			float rustWitchPowerSpeedCache = this.rustWitchPowerSpeed;
			float rustWitchPowerInvisibilityCache = this.rustWitchPowerInvisibility;
			float rustWitchPowerJumpBoostCache = this.rustWitchPowerJumpBoost;
			float rustWitchPowerWaterGraceCache = this.rustWitchPowerWaterGrace;
			float rustWitchPowerRegenCache = this.rustWitchPowerRegen;
			float rustWitchPowerFireResistCache = this.rustWitchPowerFireResist;
			float rustWitchPowerFerrousDrainCache = this.rustWitchPowerFerrousDrain;
			boolean playSound = false;
			// Scans every block in the player's bounding box grown by 5 in each direction. Each
			// block falls into at most one branch: a listed tag or block adds to one power and
			// lowers the drain, while an iron block adds drain and lowers all six powers.
			Stream<BlockState> blocks = event.player.f_19853_.m_45556_(event.player.m_20191_().m_82400_(5.0));
			blocks.forEach((BlockState blockState) -> {
				if(blockState.m_204336_(BlockTags.f_13037_)) {
					this.rustWitchPowerSpeed += 0.5f;
					this.rustWitchPowerFerrousDrain -= 0.2f;
				} else if(blockState.m_204336_(BlockTags.f_13040_)) {
					this.rustWitchPowerInvisibility += 0.25f;
					this.rustWitchPowerFerrousDrain -= 0.2f;
				} else if(blockState.m_204336_(BlockTags.f_215837_)) {
					this.rustWitchPowerJumpBoost += 0.5f;
					this.rustWitchPowerFerrousDrain -= 0.1f;
				} else if(blockState.m_60713_(Blocks.f_50576_)) {
					this.rustWitchPowerWaterGrace += 0.05f;
					this.rustWitchPowerFerrousDrain -= 0.2f;
				} else if(blockState.m_60713_(Blocks.f_50072_) ||
						blockState.m_60713_(Blocks.f_50073_)) {
					this.rustWitchPowerRegen += 0.25f;
					this.rustWitchPowerFerrousDrain -= 0.2f;
				} else if(blockState.m_60713_(Blocks.f_50128_)) {
					this.rustWitchPowerFireResist += 0.4f;
					this.rustWitchPowerFerrousDrain -= 0.2f;
				} else if(isIron(blockState)) {
					//IRON ROTS
				    this.rustWitchPowerFerrousDrain += 1.0f - Math.min(1.0f, rustWitchPowerFerrousDrainCache/4800.0f);
					this.rustWitchPowerSpeed -= 0.1f;
					this.rustWitchPowerInvisibility -= 0.1f;
					this.rustWitchPowerJumpBoost -= 0.1f;
					this.rustWitchPowerWaterGrace -= 0.1f;
					this.rustWitchPowerRegen -= 0.1f;
					this.rustWitchPowerFireResist -= 0.1f;
				}
			});
			
			Player player = event.player;
			Level level = player.f_19853_;

			// Any remaining drain takes 0.1 from every power each tick.
			if(this.rustWitchPowerFerrousDrain > 0) {
				this.rustWitchPowerSpeed -= 0.1f;
				this.rustWitchPowerInvisibility -= 0.1f;
				this.rustWitchPowerJumpBoost -= 0.1f;
				this.rustWitchPowerWaterGrace -= 0.1f;
				this.rustWitchPowerRegen -= 0.1f;
				this.rustWitchPowerFireResist -= 0.1f;
			}
		
			rustWitchPowerSpeed = Math.max(rustWitchPowerSpeed, 0.0f);
			rustWitchPowerInvisibility = Math.max(rustWitchPowerInvisibility, 0.0f);
			rustWitchPowerJumpBoost = Math.max(rustWitchPowerJumpBoost, 0.0f);
			rustWitchPowerWaterGrace = Math.max(rustWitchPowerWaterGrace, 0.0f);
			rustWitchPowerRegen = Math.max(rustWitchPowerRegen, 0.0f);
			rustWitchPowerFireResist = Math.max(rustWitchPowerFireResist, 0.0f);
			rustWitchPowerFerrousDrain = Math.max(rustWitchPowerFerrousDrain, 0.0f);
			rustWitchPowerFerrousDrain = Math.min(rustWitchPowerFerrousDrain, 18000);
			
			if(this.rustWitchPowerFerrousDrain > 0) {
				
				//Refresh ferrous rot on both client and server again and again
				if(player.m_21023_(WeaponMaster.FERROUS_ROT_EFFECT.get())) {
					
					MobEffectInstance eff = player.m_21124_(WeaponMaster.FERROUS_ROT_EFFECT.get());
					// Calls m_19552_ on the current instance and removes it until its duration no
					// longer exceeds the drain, then re-adds it. A fresh instance with the drain
					// as its duration is added afterward.
					while(eff.m_19557_() > this.rustWitchPowerFerrousDrain) {
						eff.m_19552_(player, () -> {});
						player.m_21195_(WeaponMaster.FERROUS_ROT_EFFECT.get());
					}

				    event.player.m_7292_(eff);
				}
				
				MobEffectInstance mfi = new MobEffectInstance(WeaponMaster.FERROUS_ROT_EFFECT.get(), (int)this.rustWitchPowerFerrousDrain, 0, false, false, false);
			    event.player.m_7292_(mfi);
			} else if(player.m_21023_(WeaponMaster.FERROUS_ROT_EFFECT.get())) {
				
			    player.m_21195_(WeaponMaster.FERROUS_ROT_EFFECT.get());
			}
			// More drain raises the bar for every power. Example: with a drain of 50, a power must
			// exceed 150.
			float threshold = 100.0f + this.rustWitchPowerFerrousDrain;
			// The effect is given for 25 ticks and the power then drops by 1; once it falls under
			// the threshold it is set to 0. Example: with a threshold of 100, 100.8 grants the
			// effect once, drops to 99.8 and is zeroed.
			if(this.rustWitchPowerSpeed > threshold) {
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19596_, 25, 0, false, false, false);
			    event.player.m_7292_(mfi);
			    // The bell is queued only if the value cached before this tick's scan was below
			    // the threshold, so it sounds on the crossing tick rather than every tick.
			    if(rustWitchPowerSpeedCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerSpeed -= 1.0f;
				if(this.rustWitchPowerSpeed < threshold) {
					this.rustWitchPowerSpeed = 0;
				}
			}
			if(this.rustWitchPowerInvisibility > threshold) {
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19609_, 25, 0, false, false, false);
			    event.player.m_7292_(mfi);
			    if(rustWitchPowerInvisibilityCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerInvisibility -= 1.0f;
				if(this.rustWitchPowerInvisibility < threshold) {
					this.rustWitchPowerInvisibility = 0;
				}
			}
			if(this.rustWitchPowerJumpBoost > threshold) {
				// This effect uses amplifier 3, water grace below uses amplifier 1, and the rest
				// use 0.
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19603_, 25, 3, false, false, false);
			    event.player.m_7292_(mfi);
			    if(rustWitchPowerJumpBoostCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerJumpBoost -= 1.0f;
				if(this.rustWitchPowerJumpBoost < threshold) {
					this.rustWitchPowerJumpBoost = 0;
				}
			}
			if(this.rustWitchPowerWaterGrace > threshold) {
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19593_, 25, 1, false, false, false);
			    event.player.m_7292_(mfi);
			    if(rustWitchPowerWaterGraceCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerWaterGrace -= 1.0f;
				if(this.rustWitchPowerWaterGrace < threshold) {
					this.rustWitchPowerWaterGrace = 0;
				}
			}
			if(this.rustWitchPowerRegen > threshold) {
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19605_, 25, 0, false, false, false);
			    event.player.m_7292_(mfi);
			    if(rustWitchPowerRegenCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerRegen -= 1.0f;
				if(this.rustWitchPowerRegen < threshold) {
					this.rustWitchPowerRegen = 0;
				}
			}
			if(this.rustWitchPowerFireResist > threshold) {
				MobEffectInstance mfi = new MobEffectInstance(MobEffects.f_19607_, 25, 0, false, false, false);
			    event.player.m_7292_(mfi);;
			    if(rustWitchPowerFireResistCache < threshold) {
			    	playSound = true;
			    }
				this.rustWitchPowerFireResist -= 1.0f;
				if(this.rustWitchPowerFireResist < threshold) {
					this.rustWitchPowerFireResist = 0;
				}
			}
			
			if(playSound && !level.f_46443_) {
				level.m_5594_(null, player.m_20097_(), WeaponMaster.RUSTWITCH_BELL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
			}
		}
		
		// Above 20, CURSE is applied with amount 4444, and again once m_21224_ reports true, after
		// which the curse is cleared.
		if(this.curseDamage > 20.0) {
			event.player.m_6469_(Passives.CURSE, 4444);
			if(event.player.m_21224_()) {
				event.player.m_6469_(Passives.CURSE, 4444);
				this.curseDamage = 0.0;
			}
		} else if(curseDamage > 0) {
			Player player = event.player;
			ItemStack stack = player.m_21205_();
			if(stack.m_41720_() instanceof SweeperWeapon) {
				int ticCount = 3;
				// Wear is the ratio of m_41773_ to m_41776_ on the main-hand SweeperWeapon and
				// sets how many points it loses this tick. Example: 50 of 100 gives 0.5, so 2
				// points; 0.35 or less gives 1 point, and 0.85 or more gives 3.
				float wear = (float)stack.m_41773_() / (float)stack.m_41776_();
				if(wear < 0.85f) {
					if(wear < 0.35f) {
						ticCount = 1;
					} else {
						ticCount = 2;
					}
				}
				for(int i = 0; i < ticCount; i++) {
					// The weapon is never worn to breaking; once one more point would break it,
					// each remaining point becomes a CURSE hit instead.
					if(stack.m_41773_() < stack.m_41776_()-1) {//If 1 more click doesn't break it
						stack.m_41622_(1, player, (breaker) -> {
							breaker.m_21166_(EquipmentSlot.MAINHAND);
						});
					} else {
						event.player.m_6469_(Passives.CURSE, 4444);
					}
				}
			} else if(curseDamage > 0) {
				event.player.m_6469_(Passives.CURSE, 4444);
			}
		}
		if(event.player.m_21224_()) {
			if(curseDamage > 0) {
				event.player.m_6469_(Passives.CURSE, 4444);
				this.curseDamage = 0.0;
			}
		}
		// Decays by 0.005 per tick, so 20 falls to 0 in 4000 ticks.
		this.curseDamage = Math.max(this.curseDamage - 0.005, 0.0);
				
		ArrayList<String> delItems = new ArrayList<>();
		ArrayList<String> readdItems = new ArrayList<>();
		Iterator<Map.Entry<String, Integer>> iterator = abilityCooldowns.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator.next();
			int val = entry.getValue();
			String abilityID = entry.getKey();
			AbilityAsset ability = AbilityReg.getAbility(abilityID);
			// At 0, one charge is restored. If the ability is still short of useCharges it is
			// queued for another cooldown; if it just filled, the entry stays at 0 and is removed
			// the next tick.
			if(val > 0) {
				entry.setValue(--val);
			} else {
				int charges = this.abilityCharges.getOrDefault(abilityID, 0);
				if(charges < ability.useCharges) {
					this.abilityCharges.put(abilityID, ++charges);
					if(charges < ability.useCharges) {
						readdItems.add(entry.getKey());
					} 
				} else {
					delItems.add(entry.getKey());
				}
			}
		}
		// Removals are applied after the loop, because removing from the map while its iterator is
		// in use would throw ConcurrentModificationException.
		for(String item : delItems) {
			abilityCooldowns.remove(item);
		}
		if(abilityCooldowns.isEmpty()) {
			stackingCooldown = 0;
		}
		for(String abilityID : readdItems) {
			AbilityAsset ability = AbilityReg.getAbility(abilityID);
			// The server uses 85% of the ability's cooldown and the client the full length.
			// Example: 100 becomes 85 on the server.
			int cdLen = (int) (event.side == LogicalSide.SERVER ? (double)ability.cooldown*0.85 : ability.cooldown);
			abilityCooldowns.put(abilityID, cdLen);
			abilityCooldownMax.put(abilityID, cdLen);
		}
	}

	public static boolean isIron(BlockState blockState) {
		return isIron(blockState.m_60734_().m_5456_());
	}
	/**
	 * Matches when the item's registry key text from m_135815_ contains "iron" or "steel".
	 * Example: a key containing "iron_bars" matches.
	 */
	public static boolean isIron(Item asItem) {
		String pth = ForgeRegistries.ITEMS.getKey(asItem).m_135815_();
		return pth.contains("iron") || pth.contains("steel");
	}

	/**
	 * Gives every registered ability its full useCharges. It is called while abilityCharges is
	 * empty, so an empty registry leaves the map empty and this runs again next tick.
	 */
	private void initCharges() {
		for(String abilityID : AbilityReg.getAbilities()) {
			AbilityAsset ability = AbilityReg.getAbility(abilityID);
			abilityCharges.put(abilityID, ability.useCharges);
		}
	}

	public void busterTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		
		if(this.busterTimer >= 0) {
			this.busterTimer++;
			
			// During ticks 1 to 18, and only until the first grab, this looks for living entities
			// other than the player within a box 1.25 wider horizontally and 1.02 taller. Only
			// entities standing at least 1 above the player's height count.
			if(this.busterTimer > 0 && this.busterTimer <= 18 && !this.has_buster_grabbed) {
				Level level = player.f_19853_;
				
				AABB grabBox = player.m_20191_();
				grabBox = grabBox.m_82377_(1.25, 1.02, 1.25);
				List<LivingEntity> list = level.m_45976_(LivingEntity.class, grabBox);
				list.removeIf((LivingEntity candidate) -> {
					return candidate.equals(player) || candidate.m_20182_().f_82480_ < player.m_20182_().f_82480_ + 1.0;
				});
				
				for(LivingEntity livingEntity : list) {
					this.bustin = true;
					// A projectile is spawned only while the player is moving upward. Every
					// qualifying entity in that tick gets its own projectile, with life 6000 and
					// the player's UUID as owner.
					if(player.m_20184_().f_82480_ > 0.0) {
						this.has_buster_grabbed = true;
						
						BusterProj buster = new BusterProj(WeaponMaster.BUSTERPROJ.get(), level);
						buster.setLife(6000);
						buster.setOwner(player.m_20148_());
						buster.setTarget(livingEntity.m_20148_());
						
				  		buster.m_6034_(player.m_20185_(), (player.m_20188_()), player.m_20189_());
						
				  		level.m_7967_(buster);
					}
				}
				
			} else {
				if(this.busterTimer > 29) {
					this.busterTimer = -1;
				}
			}
			
		} else {
			// While idle, landing clears bustin. A bustered player takes 14 from f_19316_ on
			// landing and is pushed up by 1.8; in the air, their horizontal motion is held at 0.
			if(player.m_20096_()) {
				this.bustin = false;
				if(this.gettin_bustered) {
					this.gettin_bustered = false;
					player.m_6469_(DamageSource.f_19316_, 14.0f);
					player.m_5997_(0.0, 1.8, 0.0);
				}
			} else {
				if(this.gettin_bustered) {
					player.m_20334_(0, player.m_20184_().f_82480_, 0);
				}
			}
		}
	}
	
	public void ejectTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		
		if(this.ejectTimer >= 0) {
			this.ejectTimer++;
			
			// During ticks 1 to 3, and only until the first grab, searches the bounding box grown
			// by 1.12, 1.02 and 1.12 and extended by m_82369_ with ejectImpulse. Entities that
			// shouldAttack rejects are skipped.
			if(this.ejectTimer < 4 && !this.has_eject_grabbed) {
				Level level = player.f_19853_;
				
				AABB grabBox = player.m_20191_();
				grabBox = grabBox.m_82377_(1.12, 1.02, 1.12).m_82369_(this.ejectImpulse);
				List<LivingEntity> list = level.m_45976_(LivingEntity.class, grabBox);
				list.removeIf((LivingEntity candidate) -> {
					return candidate.equals(player);
				});
				
				for(LivingEntity livingEntity : list) {
					
					if(!this.shouldAttack(livingEntity)) {
						continue;
					}
					
					this.ejectin = true;
					
					this.has_eject_grabbed = true;
					
					// Flattens and rescales the impulse to length 4.2. Example: (3, 2, 4) gives
					// (3, 0, 4) of length 5, which becomes (2.52, 0, 3.36).
					this.ejectImpulse = new Vec3(this.ejectImpulse.f_82479_, 0, this.ejectImpulse.f_82481_).m_82541_().m_82490_(4.2);

					if(!livingEntity.m_21023_(WeaponMaster.LAUNCH_EFFECT.get()) && !level.f_46443_) {
						level.m_5594_(null, player.m_20097_(), WeaponMaster.EJECT_GRAB.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
					}
					
					// Moves the target just ahead of the player, 0.1 of the impulse, at the
					// player's height.
					livingEntity.m_6021_(player.m_20185_() + (this.ejectImpulse.f_82479_ * 0.1), player.m_20186_(), player.m_20189_() + (this.ejectImpulse.f_82481_ * 0.1));
					
			  		// Server players are pushed through a PushPlayerPacket sent to them, and other
			  		// entities directly. Both get 0.4 upward.
			  		if(livingEntity instanceof ServerPlayer) {
			  			ModMessages.sendToPlayer(new PushPlayerPacket(this.ejectImpulse.f_82479_, 0.4, this.ejectImpulse.f_82481_, true), (ServerPlayer)livingEntity);
			  		}else {
						livingEntity.m_5997_(this.ejectImpulse.f_82479_, 0.4, this.ejectImpulse.f_82481_);
			  		}
			  		
			  		// LAUNCH_EFFECT lasts 120 ticks; while a target has it, a repeat grab plays no
			  		// grab sound.
			  		livingEntity.m_7292_(new MobEffectInstance(WeaponMaster.LAUNCH_EFFECT.get(), 120, 1, true, false, false));
				}
				
			} else {
				this.ejectTimer = -1;
			}
			
		} else {
			// Same landing rule as busterTick: an ejected player takes 6 on landing, with no
			// upward push.
			if(player.m_20096_()) {
				this.ejectin = false;
				if(this.gettin_ejected) {
					this.gettin_ejected = false;
					player.m_6469_(DamageSource.f_19316_, 6.0f);
				}
			} else {
				if(this.gettin_ejected) {
					player.m_20334_(0, player.m_20184_().f_82480_, 0);
				}
			}
		}
	}

	/**
	 * Enum constants not listed here reach the exception; addExp ignores them instead.
	 */
	public int getExp(AbilityAsset.LevelPath path) {
		switch(path) {
			case ACCELLERATIVE:
				return this.mobilityLevel;
				
			case EVASIVE:
				return this.utilityLevel;
				
			case OFFENSIVE:
				return this.attackLevel;
				
			case REACTIVE:
				return this.defenseLevel;
		}
		
		throw new IllegalArgumentException("Unexpected value: " + path);
	}
	

	public void addExp(AbilityAsset.LevelPath path, int amount) {
		switch(path) {
			case ACCELLERATIVE:
				this.mobilityLevel += amount;
				break;
			case EVASIVE:
				this.utilityLevel += amount;
				break;
			case OFFENSIVE:
				this.attackLevel += amount;
				break;
			case REACTIVE:
				this.defenseLevel += amount;
				break;
		}
	}
	
	/**
	 * Only a ServerPlayer is sent the shield and curse values; for any other player this does
	 * nothing.
	 */
	public void updateRunicShield(Player player) {
		if(player instanceof ServerPlayer) {
			ModMessages.sendToPlayer(new SyncBarrierDataPacket(this.runicShield, this.curseDamage), (ServerPlayer) player);
		}
		
	}
	
}
