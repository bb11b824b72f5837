/*
 * A thrown weapon projectile with two modes. While its store slot is above zero, it orbits above
 * its owner in a ring shared with sibling projectiles. Otherwise it flies, bounces off blocks a
 * limited number of times, and steers either toward a remembered target or back toward a distant
 * owner. Both random seeds, the damage and the store slot are synced to clients, and the seeds
 * choose the weapon the renderer draws. The bounce counters and the homing UUID are saved only to
 * NBT. On an entity hit it records the target, passes it to nearby same-owner siblings through
 * spreadTarget, and deals damage only if the target's invulnerability timer is zero.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownSweeperWeaponProj  extends Projectile
{
	
	public ThrownSweeperWeaponProj(EntityType<ThrownSweeperWeaponProj> entityType, Level world)
	{
		super(entityType, world);
		// The first seed is folded into 0..3 so it can index the four-weapon array in
		// getItemstack; for example, -7 % 4 = -3, and abs gives 3.
		this.m_20088_().m_135381_(RSEED_1, Math.abs(this.f_19853_.m_213780_().m_188502_()%4));
		this.m_20088_().m_135381_(RSEED_2, this.f_19853_.m_213780_().m_188502_());
	}
	
	/**
	 * This constructor takes caller-chosen seeds instead of random ones, folding r1 the same way:
	 * r1 = -6 becomes abs(-2) = 2.
	 */
	public ThrownSweeperWeaponProj(EntityType<ThrownSweeperWeaponProj> entityType, Level world, int r1,int r2)
	{
		super(entityType, world);
		this.m_20088_().m_135381_(RSEED_1, Math.abs(r1%4));
		this.m_20088_().m_135381_(RSEED_2, r2);
	}
	
	/**
	 * Reset to 6000 on every bounce, this counts down only in no-gravity ticks in which no block
	 * lies within 0.8 of the projectile in any of the six directions. At zero, the wall push-back
	 * in the tick stops.
	 */
	protected int bounceTime = 6000;
    /**
     * Each block contact uses up one bounce. Contact at 0 turns gravity on and sets the count to
     * -1, and contact at -1 removes the projectile.
     */
    protected int bouncesRemaining = 4;
    
    /**
     * Holds the UUID of the entity to steer toward. It is set by an entity hit or copied from a
     * sibling in spreadTarget.
     */
    protected UUID homingEnt = null;
	
	///Entity data
    private static final EntityDataAccessor<Integer> RSEED_1 = SynchedEntityData.m_135353_(ThrownSweeperWeaponProj.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> RSEED_2 = SynchedEntityData.m_135353_(ThrownSweeperWeaponProj.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(ThrownSweeperWeaponProj.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> STORE = SynchedEntityData.m_135353_(ThrownSweeperWeaponProj.class, EntityDataSerializers.f_135028_);
    
	

    /**
     * This runs from the superclass constructor, so these entries already exist when the
     * constructors above overwrite the seeds.
     */
    @Override
    protected void m_8097_()
    {
        this.m_20088_().m_135372_(RSEED_1, 0);
        this.m_20088_().m_135372_(RSEED_2, 0);
        this.m_20088_().m_135372_(DAMAGE, 0F);
        this.m_20088_().m_135372_(STORE, 0);
    }
    
    public void setDamage(float amt) { this.m_20088_().m_135381_(DAMAGE, amt); }
    public float getDamage() { return this.m_20088_().m_135370_(DAMAGE); }
    
    public void setStore(int amt) { this.m_20088_().m_135381_(STORE, amt); }
    public int getStore() { return this.m_20088_().m_135370_(STORE); }
    
    public int getRS1() { return this.m_20088_().m_135370_(RSEED_1); }
    public int getRS2() { return this.m_20088_().m_135370_(RSEED_2); }
    
    
    @Override
    public void m_7380_(CompoundTag nbt)
    {
        super.m_7380_(nbt);
        nbt.m_128405_("BounceTime", bounceTime);
        nbt.m_128405_("BounceCount", bouncesRemaining);
        nbt.m_128405_("RSeed1", getRS1());
        nbt.m_128405_("RSeed2", getRS2());
        nbt.m_128350_("Damage", getDamage());
        nbt.m_128405_("Store", getStore());
        // HomingEnt is written only when set, so loading can test for the key to restore null.
        if (this.homingEnt!=null)
        	nbt.m_128362_("HomingEnt", this.homingEnt);
    }

    @Override
    public void m_7378_(CompoundTag nbt)
    {
        super.m_7378_(nbt);
        // A missing key reads as 0, so an older tag without BounceCount loads with no bounces
        // left.
        this.bounceTime = nbt.m_128451_("BounceTime");
        this.bouncesRemaining = nbt.m_128451_("BounceCount");
        // Seed 1 is folded into 0..3 again on load, so the index stays in range whatever the tag
        // holds.
        this.m_20088_().m_135381_(RSEED_1, Math.abs(nbt.m_128451_("RSeed1")%4));
        this.m_20088_().m_135381_(RSEED_2, nbt.m_128451_("RSeed2"));
        setDamage(nbt.m_128457_("Damage"));
        setStore(nbt.m_128451_("Store"));
        if (nbt.m_128441_("HomingEnt"))
        	this.homingEnt = nbt.m_128342_("HomingEnt");
        else
        	this.homingEnt = null;
    }
	
    /**
     * A fresh stack is built on every call, which the renderer makes every frame. RS1 selects the
     * weapon type and RS2 seeds its random variant, so equal seeds always give the same look on
     * server and client.
     */
    public ItemStack getItemstack()
    {
    	SweeperWeapon sweeps[] = new SweeperWeapon[] {WeaponMaster.SWEEPWEP.get(), WeaponMaster.PRECISEWEP.get(), WeaponMaster.MASSATTACKWEP.get(), WeaponMaster.PTUESDAYWEP.get()};
    	return SweeperWeapon.createRandomWeapon(sweeps[getRS1()], getRS2());
    }
	
    
    @Override
    public void m_8119_()
    {
    	super.m_8119_();
    	// The projectile is removed as soon as its owner is gone or it is more than 6000 ticks
    	// old.
    	if (m_37282_()==null || this.f_19797_>6000) {m_6074_(); return;}
    	int thisStore = getStore();
    	if (thisStore>0)
    	{
    		// Gathers projectiles within 16 blocks that share this owner; the getEntities call
    		// leaves this projectile out of the list.
    		List<Entity> otherShashList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(16),new Predicate<Entity>()
        	{
				@Override
				public boolean test(Entity t) {
					return t instanceof ThrownSweeperWeaponProj && ((ThrownSweeperWeaponProj)t).m_37282_() != null && ((ThrownSweeperWeaponProj)t).m_37282_().m_20148_().equals(m_37282_().m_20148_());
				}
        	});
        	Iterator<Entity> shabby = otherShashList.iterator();
        	int count =0;
        	while (shabby.hasNext())
        	{
    			Entity entity = shabby.next();
    			ThrownSweeperWeaponProj swep = (ThrownSweeperWeaponProj)entity;
    			int otherStore = swep.getStore();
    			// A sibling holding the same slot is bumped up by one, so duplicate slots separate
    			// over successive ticks. count ends as the number of other projectiles that are
    			// also orbiting.
    			if (otherStore == thisStore)
    				swep.setStore(thisStore+1);
    			if (otherStore>0)
    				count++;
        	}
        	
        	// The facing is derived from the owner's view, and the previous rotation is set equal
        	// to it so that no interpolation shows.
        	float yRot = -m_37282_().m_146908_();
            float xRot = -(180-m_37282_().m_146909_());
            this.m_19915_(yRot, xRot);
    		this.f_19859_ = m_146908_();
		    this.f_19860_ = m_146909_();
    		// The ring centre sits above the owner's eyes at 1.1 plus 0.1 per other orbiter.
    		Vec3 targetPos = this.m_37282_().m_146892_().m_82520_(0, 1.1+(count*0.1), 0);
    		if (count>0)
    		{
    			// Each slot takes an even share of a full turn, and game time adds a spin with a
    			// 64-tick period. For example, slot 2 with count 2 starts at (1/3)·2π ≈ 2.09 rad,
    			// on a radius of 2·0.7 = 1.4.
    			float rotation = (((thisStore-1)/(count+1F))*6.2831F)+((f_19853_.m_46467_()%64)/64F)*6.2831F;;
    			targetPos = targetPos.m_82549_(new Vec3(count*0.7,0,0).m_82524_(rotation));
    		}
    		// The new position is 20% of the way from the partial-tick-0 position toward the
    		// target, so the projectile eases into its slot rather than snapping. The return skips
    		// all free-flight physics.
    		this.m_146884_(targetPos.m_82490_(0.2).m_82549_(this.m_20318_(0).m_82490_(0.8)));
    		return;
    	}
    	
    	Vec3 motion = this.m_20184_();
        Vec3 position = this.m_20182_();
        Vec3 end = position.m_82549_(motion);
        HitResult clippingHitResult = f_19853_.m_45547_(new ClipContext(position, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (clippingHitResult.m_6662_() != HitResult.Type.MISS){  end = clippingHitResult.m_82450_(); }
        
        // Gravity, at -0.1 y per tick, applies only when the unmodified step would not hit a
        // block.
        if (!this.m_20068_() && clippingHitResult.m_6662_() == HitResult.Type.MISS){
        	motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, motion.f_82480_-0.1f, motion.f_82481_);
        }
        motion = this.m_20184_();
        position = this.m_20182_();
        end = position.m_82549_(motion);
        // The block ray is cast again with the possibly updated motion to find this tick's real
        // contact point.
        clippingHitResult = f_19853_.m_45547_(new ClipContext(position, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (clippingHitResult.m_6662_() != HitResult.Type.MISS){  end = clippingHitResult.m_82450_();
        	if (this.bouncesRemaining>0)
        	{
        		bouncesRemaining-=1;
        		bounceTime=6000;
        		if (m_20068_())
        		{
        			// A no-gravity bounce reverses the velocity and scales it by the bounces that
        			// remain: with 3 left, the velocity is multiplied by -0.03.
        			this.m_20256_(this.m_20184_().m_82490_(-this.bouncesRemaining*0.01));
        		}
        	} else if (this.bouncesRemaining==0)
        	{
        		this.m_20242_(false);
        		if (m_20068_())
        		{
        			this.m_20256_(this.m_20184_().m_82490_(-0.05));
        		}
        		bouncesRemaining-=1;
        	}else {this.m_6074_();}
        }
        // The projectile moves to the contact point, or to the full step end when nothing was hit.
        this.m_146884_(end);

        HitResult hitResult = f_19853_.m_45547_(new ClipContext(position, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        
        // Entity hits are checked along the step. A found entity replaces the block result, and a
        // player the owner may not harm cancels it. Any remaining non-miss result is passed to
        // m_6532_. The loop ends after one handled hit or when no entity is found.
        while (!this.m_213877_()) {
           EntityHitResult entityHitResult = this.findHitEntity(position, end);
           if (entityHitResult != null) {
              hitResult = entityHitResult;
           }
           if (hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY) {
              Entity entity = ((EntityHitResult)hitResult).m_82443_();
              Entity entity1 = this.m_37282_();
              if (entity instanceof Player && entity1 instanceof Player && !((Player)entity1).m_7099_((Player)entity)) {
                 hitResult = null;
                 entityHitResult = null;
              }
           }

           if (hitResult != null && hitResult.m_6662_() != HitResult.Type.MISS) {
              this.m_6532_(hitResult);
              this.f_19812_ = true;
              break;
           }

           if (entityHitResult == null) {
              break;
           }

           hitResult = null;
        }
        
    	Vec3 movement = this.m_20184_();
	  	double movementLength= movement.m_82553_();
	  	// The facing follows the velocity while the projectile is still moving and has not used up
	  	// its final bounce. The speed measured here is also used for the speed clamp further down.
	  	if (movementLength > 1.0E-4 && bouncesRemaining>=0) {
    		double d1 = movement.m_165924_();
    		this.m_146922_((float)(Mth.m_14136_(movement.f_82479_, movement.f_82481_) * (180F / (float)Math.PI)));
    		this.m_146926_((float)(Mth.m_14136_(movement.f_82480_, -d1) * (180F / (float)Math.PI)));
    		this.f_19859_ = this.m_146908_();
		    this.f_19860_ = this.m_146909_();
    	}
	  	
    	// Everything below applies only to no-gravity projectiles.
    	if (!m_20068_()) {return;}
    	
    	if (bounceTime>0)
    	{
    		boolean awayFromBlocks = true;
    		Direction disses[] = Direction.values();
    		for (int i = 0; i< disses.length; i++)
    		{
    			Direction babies = disses[i];
    			Vec3i normalThat = babies.m_122436_();
    			Vec3 normalHere = new Vec3(normalThat.m_123341_(),normalThat.m_123342_(),normalThat.m_123343_()).m_82490_(0.8);
    			// Each of the six directions is probed 0.8 blocks out, and each blocked direction
    			// adds a push of 0.05 away from that face.
    			BlockHitResult testation = f_19853_.m_45547_(new ClipContext(m_20182_(), this.m_20182_().m_82549_(normalHere), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
    			if (testation.m_6662_() != HitResult.Type.MISS)
    			{
    				m_20256_(normalHere.m_82490_(-0.05).m_82549_(this.m_20184_()));
    				awayFromBlocks = false;
    			}
    		}
    		if (awayFromBlocks)
    			bounceTime-=1;
    	}

    	boolean spreadFromWeapons = true;
    	Vec3 movement2 = this.m_20184_();
  	  	double movementLength2= movement2.m_82553_();
    	// Below a speed of 0.1, the projectile is nudged 0.01 away from any sweeper projectile, or
    	// the owner, within 0.5 blocks. Any such neighbour also disables the damping below.
    	if (movementLength2 < 0.1)
    	{
	    	List<Entity> otherShashList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(0.5),new Predicate<Entity>()
	    	{
				@Override
				public boolean test(Entity t) {
					return t instanceof ThrownSweeperWeaponProj || t.m_20148_().equals(m_37282_().m_20148_());
				}
	    	});
	    	Iterator<Entity> shabby = otherShashList.iterator();
	    	while (shabby.hasNext())
	    	{
    			Entity entity = shabby.next();
    			spreadFromWeapons = false;
    			this.m_20256_((entity.m_20182_().m_82546_(this.m_20182_())).m_82541_().m_82490_(-0.01));
	    	}
    	}
    	
    	// When the earlier speed was above 0.2, the velocity is renormalised back to that speed,
    	// so the nudges above change its direction but not its speed.
    	if (movementLength > 0.2)
    	{
    		m_20256_(this.m_20184_().m_82541_().m_82490_(movementLength));
    	}
    	if (spreadFromWeapons)
    	{
    		m_20256_(this.m_20184_().m_82490_(0.95));
    	}
    	
    	if (homingEnt!=null)
    	{
	    	List<Entity> homeInList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(25),new Predicate<Entity>()
	    	{
				@Override
				public boolean test(Entity t) {
					return t.m_20148_().equals(homingEnt);
				}
	    	});
	    	// If the target is not within 25 blocks, gravity is turned back on so the projectile
	    	// falls.
	    	if (homeInList.size()==0)
	    		this.m_20242_(false);
	    	Iterator<Entity> homie = homeInList.iterator();
	    	while (homie.hasNext())
	    	{
    			Entity entity = homie.next();
    			// The velocity is replaced with a vector toward the target's box centre, of length
    			// 0.25 plus half the target's speed; a target moving at 0.4 gives 0.45.
    			Vec3 impulse = (entity.m_20191_().m_82399_().m_82546_(this.m_20182_())).m_82541_().m_82490_(0.25+entity.m_20184_().m_82553_()*0.5);
    			m_20256_(impulse);
	    	}
    	}  else
    	{
    		Vec3 impulse = m_37282_().m_146892_().m_82546_(this.m_20182_());
    		// More than 32 blocks from the owner's eyes, the large offset dominates the sum, so
    		// the velocity turns almost straight toward the owner while keeping its current
    		// length.
    		if (impulse.m_82553_()>32)
    		{
    			m_20256_(this.m_20184_().m_82549_(impulse).m_82541_().m_82490_(this.m_20184_().m_82553_()));
    		}
    	}
    }
    
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
       // The search box is the projectile's box stretched along its motion and grown by 1 block,
       // and candidates are filtered through m_5603_.
       return ProjectileUtil.m_37304_(this.f_19853_, this, start, end, this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D), this::m_5603_);
    }
    
    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
       super.m_5790_(entityHitResult);
       // The target is recorded and shared before the invulnerability check, so siblings start
       // homing even when this hit deals no damage.
       this.homingEnt = entityHitResult.m_82443_().m_20148_();
       this.spreadTarget();
       if (entityHitResult.m_82443_().f_19802_== 0)
       {
       		entityHitResult.m_82443_().m_6469_(DamageSource.m_19344_((Player)m_37282_()), getDamage());
       		// The timer is zeroed after the hurt so that other sweeper projectiles arriving in the
       		// same tick can also damage the target.
       		entityHitResult.m_82443_().f_19802_ = 0;
       		this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), WeaponMaster.SWORD_SWING_HIT.get(), SoundSource.PLAYERS, 0.9F + f_19853_.m_213780_().m_188501_() * 0.2F,  0.9F + f_19853_.m_213780_().m_188501_() * 0.2F);
       		m_6074_();
       }
       
       
    }
    
    @Override
    protected boolean m_5603_(Entity ent)
    {
    	
    	if (m_37282_() instanceof Player)
    	{
    		Player owner = (Player)m_37282_();
	        if (owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
	        {
	        	PlayerLevelCapability cap = owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
		        // A candidate qualifies only while the projectile is moving (squared speed above
		        // 0.01, so speed above 0.1) or already homing, and the owner's level capability
		        // must also approve the entity. At speed 0.08, the squared value is 0.0064, so
		        // only homing allows a hit.
		        return super.m_5603_(ent) && (this.m_20184_().m_82556_() > 1.0E-2D || this.homingEnt!=null) && cap.shouldAttack(ent);
	        }  
    	}
    	
        // Owners that are not players, or that lack the capability, skip the capability check.
        return super.m_5603_(ent) && (this.m_20184_().m_82556_() > 1.0E-2D || this.homingEnt!=null);
    }
    
    /**
     * Passes the target to same-owner projectiles within 8 blocks that have none, and each
     * recipient repeats the spread from its own position. The recursion ends because each
     * recipient's homingEnt is set before its own call, so it is never chosen again.
     */
    public void spreadTarget() {
        if (this.homingEnt!=null)
        {
        	List<Entity> otherShashList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(8.0),new Predicate<Entity>()
        	{
				@Override
				public boolean test(Entity t) {
					return t instanceof ThrownSweeperWeaponProj;
				}
        	});
        	Iterator<Entity> shabby = otherShashList.iterator();
        	while (shabby.hasNext())
        	{
    			Entity entity = shabby.next();
    			ThrownSweeperWeaponProj em = (ThrownSweeperWeaponProj)entity;
    			if (em.m_37282_() != null && em.m_37282_().m_20148_().equals(m_37282_().m_20148_()) && em.homingEnt==null)
    			{
    				em.homingEnt=homingEnt;
    				em.spreadTarget();
    			}
        	}
        }
    }
    
}
