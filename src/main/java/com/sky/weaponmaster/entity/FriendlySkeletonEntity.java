/*
 * Implements a summoned melee mob whose owner is stored by UUID in synced data and whose name,
 * texture and main arm come from one weighted random roll over a static table. poplateGatchaTable
 * must fill the table before any roll. The roll happens lazily, on the first tick, render or arm
 * query that still sees the synced ID at -1, and the ID is then saved and loaded with the entity.
 * Each tick, while the owner resolves and is alive, it makes nearby monsters target it and counts
 * down a life budget that landed attacks refill and that, once spent, turns into periodic
 * self-damage.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.players.OldUsersConverter;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FriendlySkeletonEntity extends PathfinderMob {

	public FriendlySkeletonEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
		super(entityType, level);
		// The custom navigation must be in place before any path is computed; the negative water
		// malus keeps water nodes out of its paths.
		this.f_21344_ = new WildNavigation(this, this.f_19853_);
		this.m_21441_(BlockPathTypes.WATER, -8.0f);
	}

	protected static final EntityDataAccessor<Optional<UUID>> DATA_OWNERUUID_ID = SynchedEntityData.m_135353_(FriendlySkeletonEntity.class, EntityDataSerializers.f_135041_);
	/**
	 * Index into yipee_its_an_enemy_ambush; -1, the registered default, means no roll has happened
	 * yet.
	 */
	protected static final EntityDataAccessor<Integer> GATCHA_ID = SynchedEntityData.m_135353_(FriendlySkeletonEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Tick budget: drops by one each tick, rises by 100 for each landed attack and by 10 each time
	 * it runs out.
	 */
	private int life = 200;
	
	public int getGatchaID() {
		 return this.f_19804_.m_135370_(GATCHA_ID);
	}
	
	public void setGatchaID(int gatchaID) {
		this.f_19804_.m_135381_(GATCHA_ID, gatchaID);
	}
	
	/**
	 * Weights are relative: an entry's chance is its weight divided by ambush_max_value.
	 */
	private record GatchaEntry(float weight,String name, HumanoidArm mainArm, ResourceLocation texure) {}
	protected static ArrayList<GatchaEntry> yipee_its_an_enemy_ambush = new ArrayList<>();
	protected static float ambush_max_value = 0;
	/**
	 * Replaces the whole table and recomputes the weight sum. The 20 entries add up to about
	 * 8.231, so Bane (weight 1) comes up about 12% of the time and BADASS GREEN (0.001) about
	 * 0.012%. The two Urist entries share name and texture and differ only in main arm.
	 */
	public static void poplateGatchaTable() {
		yipee_its_an_enemy_ambush = new ArrayList<>() {{
			add(new GatchaEntry(1f,"Bane",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton.png")));
			
			add(new GatchaEntry(0.01f,"Thega",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton1.png")));
			
			add(new GatchaEntry(0.5f,"Urist",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton2.png")));
			add(new GatchaEntry(0.5f,"Urist",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton2.png")));
			
			add(new GatchaEntry(1f,"Billy",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton3.png")));
			
			
			add(new GatchaEntry(1f,"Clubs",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton4.png")));
			
			add(new GatchaEntry(0.01f,"Serif",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton5.png")));
			
			add(new GatchaEntry(1f,"Rum",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton6.png")));
			
			add(new GatchaEntry(0.3f,"Woofer",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton7.png")));
			
			add(new GatchaEntry(0.1f,"Joel",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton8.png")));
			
			add(new GatchaEntry(0.01f,"Reeds",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton9.png")));
			
			add(new GatchaEntry(0.5f,"Rattler",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton10.png")));
			
			add(new GatchaEntry(0.1f,"Slips",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton11.png")));
			
			add(new GatchaEntry(0.1f,"Cortez",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton12.png")));
			
			add(new GatchaEntry(1f,"Lucky",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton13.png")));
			
			add(new GatchaEntry(0.08f,"Unlucky",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton14.png")));
			
			add(new GatchaEntry(0.001f,"BADASS GREEN",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton15.png")));
			
			add(new GatchaEntry(0.01f,"Luigi",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton16.png")));
			
			add(new GatchaEntry(0.01f,"Sienna",HumanoidArm.RIGHT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton17.png")));
			
			add(new GatchaEntry(1f,"Bill",HumanoidArm.LEFT,
					new ResourceLocation("weaponmaster","textures/entity/theskeleton/theskeleton.png")));
		}};
		
		// Reset before summing so that a repeated call does not count the weights twice.
		ambush_max_value = 0;
		for (GatchaEntry gatchaEntry : yipee_its_an_enemy_ambush) {
			ambush_max_value += gatchaEntry.weight;
		}
		
	}
	
	@Override protected SoundEvent m_7515_() { return SoundEvents.f_12423_;}
	@Override protected SoundEvent m_7975_(DamageSource source) {return SoundEvents.f_12381_;}
	@Override protected SoundEvent m_5592_() { return SoundEvents.f_12424_;}

	/**
	 * Only the skeleton-versus-skeleton target goal is added here; player and mob targets depend
	 * on the owner and come from registerGoalsAfterOwner.
	 */
	@Override protected void m_8099_() {
		this.f_21345_.m_25352_(1, new PanicGoal(this, 1.2D));

		this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.3F));
		this.f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.0D, true));
		this.f_21345_.m_25352_(9, new MoveTowardsTargetGoal(this, 1.0D, 64f));
		this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(16, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, FriendlySkeletonEntity.class, false));
	}
	
	/**
	 * Adds the goals only if, at call time, the owner resolves to a player with the level
	 * capability; otherwise nothing is added and a later call is needed. Both filters skip the
	 * owner, entities in a fluid and anything cap.shouldAttack rejects, and the mob filter also
	 * skips creepers and other skeletons of this class.
	 */
	protected void registerGoalsAfterOwner() {
		if (this.getOwner() instanceof Player && this.getOwner().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
			
			PlayerLevelCapability cap = this.getOwner().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
			
			this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, true,
					(entity) -> !entity.equals(this.getOwner()) && !entity.isInFluidType() && cap.shouldAttack(entity))
					);
			
			this.f_21346_.m_25352_(7, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true,
					(entity) -> !entity.equals(this.getOwner()) && !entity.isInFluidType() 
					&& !(entity instanceof Creeper) && !(entity instanceof FriendlySkeletonEntity) && cap.shouldAttack(entity)));
		}
	}

	@Override protected void m_8097_() {
	     
	    super.m_8097_();
	    // These registered defaults (no owner, gacha ID -1) are what getOwnerUUID and
	    // pullIfNotAssigned start from.
	    this.f_19804_.m_135372_(DATA_OWNERUUID_ID, Optional.empty());
	    this.f_19804_.m_135372_(GATCHA_ID, -1);

	  }
	
	@Override public void m_5844_() {
		super.m_5844_();
	  }
	
	@Override public boolean m_20142_() {	return !this.m_20096_();}

	@Override public boolean m_20151_() { return true;}

	/**
	 * True once in every 11 values of the tick counter, for example at 0, 11 and 22.
	 */
	@Override public boolean m_6039_() { return this.f_19797_ % 11 == 0;}
	
	@Override public void m_8119_() {
		// Rolls before anything else this tick reads the gacha ID.
		pullIfNotAssigned();
		
		super.m_8119_();
		
		// The countdown runs even when the owner checks below return early.
		life--;
		
		if (this.f_19853_.m_5776_() && WeaponMaster.minecraft.f_91074_.equals(this.getOwner())) {}
		// These returns also skip the luring and the life check, so with no owner resolved, or a
		// dead one, life keeps falling but no decay damage is dealt.
		if(this.getOwner() == null) return;
		if(!this.getOwner().m_6084_()) return;
		
		// Nearby monsters are lured into targeting this skeleton
		AABB grabBox = this.m_20191_();
		// Widens the bounding box by 12.12 blocks in each horizontal direction and by 4.02
		// vertically.
		grabBox = grabBox.m_82377_(12.12, 4.02, 12.12);
		
		List<LivingEntity> list = this.f_19853_.m_45976_(LivingEntity.class, grabBox);
		// Keeps only monsters other than this entity; the cast in the loop relies on that.
		list.removeIf((living) -> living.equals(this) || !(living instanceof Monster));
		
		for (LivingEntity living : list) {
				((Monster)living).m_6710_(this);
				// A skeleton currently fighting another skeleton switches to the monster, so
				// monsters win over the skeleton-versus-skeleton goal.
				if (this.m_5448_() instanceof FriendlySkeletonEntity) {
					this.m_6710_(living);
				}
		}
		
		// Once the budget is spent it takes 1 damage and gains 10 more ticks, so the decay repeats
		// every 10 ticks until an attack lands or the entity dies.
		if (this.life <= 0) {
			this.m_6469_(DamageSource.f_19313_, 1);
			this.life += 10;
		}
		
	}
	
	public static final BlockParticleOption BONE_DUST = new BlockParticleOption(ParticleTypes.f_123794_,Blocks.f_50453_.m_49966_());
	
	@Override public boolean m_6469_(DamageSource source, float amount) {
		// Effects play only on the client side and only for hits of at least 1; every hit, whether
		// or not effects play, is still passed to super.
		if((amount>=1) && f_19853_.f_46443_) {
			for(int i=0;i<8;i++) {
				Vec3 vec3 = this.m_20184_();
				// Each particle starts at a random point within the body's width and height and
				// moves against the current motion at 0.2 scale, with a 0.1 upward push.
				f_19853_.m_7106_(BONE_DUST,this.m_20185_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),this.m_20186_() + f_19796_.m_188500_() * this.m_20206_(),this.m_20189_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),vec3.f_82479_ * -0.2D, 0.1D, vec3.f_82481_ * -0.2D);
			}
			// By operator precedence this is (0.4·r1 + r2) > 0.9 ? 0.6 : 0, so the sound plays at
			// 0.6 or at 0; for example r1 = 0.5 and r2 = 0.8 give 1.0, so the volume is 0.6.
			float volume = this.f_19796_.m_188501_() * 0.4F + this.f_19796_.m_188501_() > 0.9F ? 0.6F : 0.0F;
			this.m_5496_(SoundEvents.f_11708_, volume, 0.6F + this.f_19796_.m_188501_() * 0.4F);
		}
		return super.m_6469_(source, amount);
	}
	
	@Override public boolean m_7327_(Entity entity) {
		boolean flag = super.m_7327_(entity);
		if (flag) {
			// Each landed attack extends the life budget by 100 ticks.
			this.life += 100;
		}
		return flag;
	}
	
	public void pullIfNotAssigned() {
		if(this.getGatchaID() < 0) pullGatcha();
	}
	
	// Weighted random pick from the gatcha table
	public void pullGatcha() {
		// Scales a uniform roll to the weight sum and walks the running total. A roll factor of
		// 0.13 gives about 1.07, which passes Bane (1.0) and Thega (1.01) and stops at index 2,
		// Urist right-handed, at 1.51. If float rounding leaves accu short of roll, the loop ends
		// on the last index. With an empty table gatchaID stays -1 and the get below throws.
		double roll = this.f_19796_.m_188500_() * ambush_max_value;
		float accu = 0;
		int gatchaID = -1;
		
		for (GatchaEntry gatchaEntry : yipee_its_an_enemy_ambush) {
			gatchaID++;
			accu += gatchaEntry.weight;
			if(accu>=roll) break;
		}
		
		this.setGatchaID(gatchaID);
		this.m_6593_(Component.m_237113_(yipee_its_an_enemy_ambush.get(gatchaID).name()));
	}

	@Nullable public LivingEntity getOwner() {
		// Returns null when no UUID is stored or when the level lookup throws
		// IllegalArgumentException; otherwise it returns whatever the lookup yields.
		try {
			UUID uuid = this.getOwnerUUID();
			return uuid == null ? null : this.f_19853_.m_46003_(uuid);
		} catch (IllegalArgumentException illegalargumentexception) {
			return null;
		}
	}
	
	@Override public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
	    // Owner is written only when set, while Life and Gatcha are always written, so a rolled
	    // identity and the remaining budget survive a reload.
	    if (this.getOwnerUUID() != null) {
	    	tag.m_128362_("Owner", this.getOwnerUUID());
	    }
	    
	    tag.m_128405_("Life", this.life);
	    
	    tag.m_128405_("Gatcha",getGatchaID());
	}
	
	@Override public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		
		UUID uuid = null;
	    // The owner may be stored as a UUID tag or as a string converted through OldUsersConverter
	    // with this entity's server; an error while setting it is swallowed and leaves the owner
	    // as it was.
	    if (tag.m_128403_("Owner")) {
	    	uuid = tag.m_128342_("Owner");
	    } else {
	    	String s = tag.m_128461_("Owner");
	    	uuid = OldUsersConverter.m_11083_(this.m_20194_(), s);
	    }

	    if (uuid != null) {
	    	try {
	        	this.setOwnerUUID(uuid);
	        } catch (Throwable throwable) {
	        }
	    }
	    
	    this.life = tag.m_128451_("Life");
	    
	    setGatchaID(tag.m_128451_("Gatcha"));
	}

	@Nullable public UUID getOwnerUUID() { return this.f_19804_.m_135370_(DATA_OWNERUUID_ID).orElse(null); }
	public void setOwnerUUID(@Nullable UUID ownerUUID) { this.f_19804_.m_135381_(DATA_OWNERUUID_ID, Optional.ofNullable(ownerUUID)); }
	
	/**
	 * Four empty armor stacks, empty stacks from every slot query, and ignored equipment changes
	 * together mean the skeleton never holds or wears items.
	 */
	@Override public Iterable<ItemStack> m_6168_() { return NonNullList.m_122780_(4, ItemStack.f_41583_);	}
	
	@Override public ItemStack m_6844_(EquipmentSlot slot) { return ItemStack.f_41583_; }
	@Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { }

	@Override public HumanoidArm m_5737_() { 
		// Rolls first if needed so the gacha ID is a valid index; the two Urist entries differ
		// only in the arm returned here.
		pullIfNotAssigned();
		return yipee_its_an_enemy_ambush.get(getGatchaID()).mainArm();
	}
	
    /**
     * A non-static inner class, so each instance keeps a reference to the skeleton that created it
     * in the constructor.
     */
    public class WildNavigation extends GroundPathNavigation {

        public WildNavigation(Mob mob, Level level) {
        	super(mob, level);
        }

        protected PathFinder m_5532_(int maxVisitedNodes) {
        	// Stores a fresh evaluator in the navigation's evaluator field before wrapping it, so
        	// the navigation and the returned pathfinder share the same evaluator with its flag
        	// set true.
        	this.f_26508_ = new WalkNodeEvaluator();
            this.f_26508_.m_77351_(true);
            return new PathFinder(this.f_26508_, maxVisitedNodes);
        }
    }
	
	public ResourceLocation getTexture() {
		// The renderer calls this, and it rolls first if the gacha ID is still negative.
		pullIfNotAssigned();
		return yipee_its_an_enemy_ambush.get(getGatchaID()).texure();
	}

}
