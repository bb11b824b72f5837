/*
 * Runs a chaining mine. Each tick m_8119_ moves it along its velocity with a block ray trace, adds
 * downward pull unless m_20068_ is set, and checks its triggers. It goes off when the owner is
 * null or fails m_6084_, when a target accepted by shouldDetonate comes close, when the owner is
 * not found within 128, or when a fuse set by another mine's blast reaches zero. explode damages
 * and pushes the entities in range, spawns a ground cloud and a sound, then primes one overlapping
 * mine with a shorter chain and a 10% larger blast.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudDecorEntity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AhviProj extends Projectile {

    public static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(AhviProj.class, EntityDataSerializers.f_135041_);
    /**
     * Persisted under the "Life" NBT key; setLife overwrites it.
     */
    private int life = 900001;
    /**
     * A negative value means unprimed; setFuse arms the mine at most once, and the tick counts a
     * positive fuse down to a blast at zero.
     */
    public int fuse = -1;
    /**
     * This is how many further mines a blast may prime; each primed mine gets one less, so one
     * chain started from the default 4 primes at most four more mines in turn.
     */
    public int chainCount = 4;
    /**
     * Each primed mine scales the radius and damage by 1.1, so the fourth link in a chain has
     * 1.9*1.1^4 ≈ 2.78 radius and 6*1.1^4 ≈ 8.78 damage.
     */
    public float explode_radius = 1.9F;
    public float explode_damage = 6F;

    public AhviProj(EntityType<AhviProj> entityType, Level world) {
        super(entityType, world);
        life = 900001;
    }
    
    public void setLife(int life) {
        this.life = life;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19853_.m_5776_() && WeaponMaster.minecraft.f_91074_.equals(this.m_37282_())) {
        }
        // An owner that is null or fails m_6084_ sets the mine off with no chain, before any
        // movement happens.
        if (this.m_37282_() == null) {
            explode(0);
            return;
        }

        if (!this.m_37282_().m_6084_()) {
            explode(0);
            return;
        }

        Vec3 motion = this.m_20184_();
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(motion);
        // Only the type of this first trace matters: a downward pull of 0.05 is added only while
        // the path along the current velocity hits no block.
        HitResult hitresult = this.f_19853_.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        
        if (hitresult.m_6662_() != HitResult.Type.MISS) {
            end = hitresult.m_82450_();
        }


        if (!this.m_20068_() && hitresult.m_6662_() == HitResult.Type.MISS) {
            Vec3 downward = this.m_20184_();
            this.m_20334_(downward.f_82479_, downward.f_82480_ - 0.05000000074505806, downward.f_82481_);
        }

        motion = this.m_20184_();
        start = this.m_20182_();
        end = start.m_82549_(motion);
        // The second trace uses the updated velocity; on a block hit the mine moves only to the
        // hit point, and its velocity is reset to a slight 0.05 upward, so it stops at the
        // surface.
        hitresult = this.f_19853_.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));  

        if (hitresult.m_6662_() != HitResult.Type.MISS) {
            end = hitresult.m_82450_();

            this.m_20334_(0, 0.05000000074505806, 0);
        }

        this.m_146884_(end);

        // The box given to m_20011_ shrinks with speed: speedScale is 1.4 minus the speed, clamped
        // to [0.2, 1]. At rest it is 1, giving a box 3.116 wide and 2 tall; at speed 1.0 it is
        // 0.4, giving about 1.25 by 0.8.
        float speedScale = (float)Mth.m_14008_(1.4D - this.m_20184_().m_82553_(), 0.2D, 1.0D);
        float xscale = 1.558F;
        float yscale = 2.0F;
        // Proximity is measured from 0.1 above the mine plus one tick of velocity, so from where
        // the mine will be next tick.
        final Vec3 detPoint = this.m_20182_().m_82520_(0D, 0.1D, 0D).m_82549_(this.m_20184_());
        this.m_20011_(new AABB(this.m_20182_().m_82520_(-xscale * speedScale, 0, -xscale * speedScale), this.m_20182_().m_82520_(xscale * speedScale, yscale * speedScale, xscale * speedScale)));
        AABB explodeBox = new AABB(this.m_20182_().m_82520_(-xscale, 0, -xscale),
                this.m_20182_().m_82520_(xscale, yscale, xscale));

        // The search covers the unscaled box grown by 2 on each side. A target must pass
        // shouldDetonate, be closer than 0.9*explode_radius (1.71 at the default 1.9) and fail
        // m_5833_.
        List<Entity> notOwnerList = f_19853_.m_6249_(this, explodeBox.m_82400_(2), new Predicate<Entity>() {
            @Override
            public boolean test(Entity entity) {
                if (shouldDetonate(entity) && AhviProj.this.distanceTo(entity, detPoint) < explode_radius * 0.9F) {
                    return !entity.m_5833_();
                }
                return false;
            }
        });
        if (notOwnerList.size() != 0) {
            explode(chainCount);
        }

        // The grown box reaches past 128 at its corners, so a found owner is checked again by
        // distance; an owner that is missing or farther than 128 sets the mine off.
        List<Entity> ownerList = f_19853_.m_6249_(this, explodeBox.m_82400_(128), new Predicate<Entity>() {
            @Override
            public boolean test(Entity entity) {
                if (entity.equals(m_37282_())) {
                    return !entity.m_5833_();
                }
                return false;
            }
        });
        if (ownerList.size() > 0) {
            if (ownerList.get(0).m_20270_(this) > 128) {
                explode(chainCount);
            }
        } else {
            explode(chainCount);
        }

        // A primed fuse drops by one each tick, so a mine armed by setFuse's 10 goes off ten ticks
        // later, carrying its reduced chainCount.
        if (fuse > 0) {
            fuse--;
            if (fuse == 0) {
                explode(chainCount);
            }
        }

    }

    public void explode(int chainCount) {
        // The tick can reach explode up to three times in one pass, so this early return on
        // m_213877_ keeps an already finished mine from acting again.
        if (this.m_213877_()) return;
        final Vec3 detPoint = this.m_20182_().m_82520_(0D, 0.1D, 0D);
        final Vec3 deltaMovement = this.m_20184_();

        float xscale = 1.558F;
        float yscale = 2.0F;
        AABB explodeBox = new AABB(this.m_20182_().m_82520_(-xscale, 0, -xscale),
                this.m_20182_().m_82520_(xscale, yscale, xscale));
        // The damage range is the full explode_radius, measured from the same projected point as
        // detection, which used only 90% of it. shouldDamage admits the owner, who is handled
        // separately below.
        List<Entity> explodeList = f_19853_.m_6249_(this, explodeBox.m_82400_(2), new Predicate<Entity>() {
            @Override
            public boolean test(Entity entity) {
                if (shouldDamage(entity) 
                        && AhviProj.this.distanceTo(entity, detPoint.m_82549_(deltaMovement)) < explode_radius) {
                    return !entity.m_5833_();
                }
                return false;
            }
        });

        explodeList.forEach(new Consumer<Entity>() {
            @Override
            public void accept(Entity entity) {
                // vector points from the entity toward the blast, so a negative scale turns it
                // into an outward push: 1.1 long for the owner, who takes 10% damage (0.6 at the
                // default), and 0.8 for everyone else.
                Vec3 vector = detPoint.m_82546_(entity.m_20182_()).m_82541_();

                if (entity.equals(m_37282_())) {
                    entity.m_6469_(DamageSource.m_19373_((LivingEntity) m_37282_()), explode_damage * 0.1F);
                    vector = vector.m_82490_(-1.1D);
                    entity.m_5997_(vector.f_82479_, vector.f_82480_, vector.f_82481_);
                } else {
                    entity.m_6469_(DamageSource.m_19373_((LivingEntity) m_37282_()), explode_damage);
                    vector = vector.m_82490_(-0.8D);
                    entity.m_5997_(vector.f_82479_, vector.f_82480_, vector.f_82481_);
                }

            }

        });

        // Without an owner, the mine is finished with no cloud, no sound and no chaining.
        if (this.m_37282_() == null) {
            this.m_6074_();
            return;
        }
        AbilityGroundCloudDecorEntity groundCloud = new AbilityGroundCloudDecorEntity(
            WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), f_19853_);
        // The ground cloud sits at the mine's position and receives the owner's UUID and the
        // owner's m_5675_(1.0F) value.
        groundCloud.setOwner(this.m_37282_().m_20148_());
        groundCloud.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        groundCloud.m_146922_(this.m_37282_().m_5675_(1.0F));

        
        f_19853_.m_7967_(groundCloud);
        // Both trailing floats are randomised within [0.9, 1.1).
        f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), WeaponMaster.LANDMINE_BLAST.get(), 
            SoundSource.PLAYERS, 0.9F + f_19853_.m_213780_().m_188501_() * 0.2F, 0.9F + f_19853_.m_213780_().m_188501_() * 0.2F);
        
        this.m_6074_();

        // Prime the next mine in range so the blast chains onward
        if (chainCount > 0) {
            // Only the first AhviProj found in this mine's m_20191_ box, with m_213877_ false, is
            // primed; it gets chainCount-1 and the current damage and radius, which setFuse then
            // grows by 10%.
            List<Entity> chainList = f_19853_.m_6249_(this, this.m_20191_(), new Predicate<Entity>() {
                @Override
                public boolean test(Entity entity) {
                    return entity instanceof AhviProj && !entity.m_213877_();
                }
            });

            if (chainList.size() > 0) {
                ((AhviProj) chainList.get(0)).setFuse(chainCount - 1, explode_damage, explode_radius);
            }
        }
    }

    /**
     * This is the straight-line distance from the entity's m_20185_, m_20186_ and m_20189_
     * coordinates to p, in float; offsets of 3, 4 and 0 give 5.
     */
    public float distanceTo(Entity e, Vec3 p) {
        float f = (float)(e.m_20185_() - p.f_82479_);
        float f1 = (float)(e.m_20186_() - p.f_82480_);
        float f2 = (float)(e.m_20189_() - p.f_82481_);
        return Mth.m_14116_(f * f + f1 * f1 + f2 * f2);
     }

    /**
     * Only an unprimed mine is armed, so overlapping blasts cannot restart its countdown or stack
     * the 10% growth; a primed mine keeps its first values.
     */
    private void setFuse(int chainCount, float damage, float radius) {
        if (this.fuse < 0) {
            this.fuse = 10;
            this.chainCount = chainCount;
            this.explode_damage = damage * 1.1F;
            this.explode_radius = radius * 1.1F;
        }
    }

    /**
     * Blast victims are any living entity or projectile except other mines, so a chained mine is
     * not caught in the blast and goes off on its own fuse.
     */
    protected boolean shouldDamage(Entity entity) {
        if (entity instanceof AhviProj) return false;
        return entity instanceof LivingEntity || entity instanceof Projectile;
    }

    /**
     * Triggers exclude the owner and other mines. A living target is filtered through
     * PlayerLevelCapability.shouldAttack when the owner is a player with that capability;
     * otherwise every living target counts. Any other projectile also counts.
     */
    protected boolean shouldDetonate(Entity target) {
        if (target.equals(m_37282_()) || target instanceof AhviProj) return false;
        if (target instanceof LivingEntity living) {
            if (this.m_37282_() instanceof Player owner
                && owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                return cap.shouldAttack(living);
            } else {
                return true;
            }
        }
        return target instanceof Projectile;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only life is written, so fuse, chainCount and the blast values come back at their field
        // defaults after a reload.
        compound.m_128405_("Life", this.life);
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.life = compound.m_128451_("Life");
    }

    @Override
    public boolean m_7337_(Entity entity) {
        return false;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

}
