/*
 * Runs a timed grab sequence that ties a target to its owner and hits the target once the owner
 * touches down. Each m_8119_ call looks up owner and target by the UUIDs in the synced OWNER and
 * TARGET slots and moves itself above the owner. It then advances tic through phases: zero the
 * owner's motion for five ticks, push all three upward at tic 20, boost the owner's downward value
 * after that, then deal damage, spawn a ground cloud and call m_6074_. Both slots default to the
 * entity's own f_19820_, and while they do the tick skips all of this. The spawn packet carries
 * the owner's id so m_141965_ can set OWNER on the receiving side.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudBigDecorEntity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BusterProj extends Entity {
   private static final EntityDataAccessor<Optional<UUID>> OWNER;
   private static final EntityDataAccessor<Optional<UUID>> TARGET;
   /**
    * Counts down once per tick from 900001 unless setLife changes it. It is the only field that
    * m_7380_ saves.
    */
   private int life;
   /**
    * Incremented on every tick that passes the life check, even ticks that return early later, so
    * phase numbers count from the first such tick.
    */
   private int tic;
   /**
    * Most negative vertical value of the owner's m_20184_ seen in the falling branch. It starts at
    * 0 and scales the landing damage.
    */
   private double oldVelo;
   /**
    * Each sound flag flips to false after its sound is first handled, so each sound plays at most
    * once per entity.
    */
   private boolean playFallSound;
   private boolean playSmashSound;

   public BusterProj(EntityType<BusterProj> entityType, Level world) {
      super(entityType, world);
      this.life = 900001;
      this.oldVelo = 0.0D;
      this.playFallSound = true;
      this.playSmashSound = true;
      this.tic = 0;
   }

   public void setOwner(UUID ownerUUID) {
      this.m_20088_().m_135381_(OWNER, Optional.of(ownerUUID));
   }

   public void setTarget(UUID targetUUID) {
      this.m_20088_().m_135381_(TARGET, Optional.of(targetUUID));
   }

   public void setLife(int life) {
      this.life = life;
   }

   /**
    * Both slots start as this entity's own f_19820_. m_8119_ and m_5654_ read that value as "not
    * assigned yet".
    */
   protected void m_8097_() {
      Optional<UUID> defuuid = Optional.of(this.f_19820_);
      this.m_20088_().m_135372_(OWNER, defuuid);
      this.m_20088_().m_135372_(TARGET, defuuid);
   }

   public void m_8119_() {
      super.m_8119_();
      // Rebuilds the box every tick as a cube 2 wide centred on the current position, so the
      // 64-block searches start from where the entity is now.
      this.m_20011_(new AABB(this.m_20182_().m_82520_(1.0D, 1.0D, 1.0D), this.m_20182_().m_82520_(-1.0D, -1.0D, -1.0D)));
      // Post-decrement means the check sees the value before it drops, so setLife(0) ends the
      // entity on the first tick where f_46443_ is false. When f_46443_ is true, an expired life
      // falls through and keeps running.
      if (this.life-- <= 0 && !this.f_19853_.f_46443_) {
         this.m_6074_();
      } else {
         ++this.tic;
         final UUID ownerUUID = this.m_20088_().m_135370_(OWNER).get();
         if (ownerUUID.equals(this.f_19820_)) {
            return;
         }

         List<Entity> ownerList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(64.0D), new Predicate<Entity>() {
            public boolean test(Entity t) {
               if (t.m_20148_().equals(ownerUUID)) {
                  return true;
               }

               return false;
            }
         });
         // A missing owner ends the entity only where f_46443_ is false. Otherwise nothing else
         // happens this tick.
         if (ownerList.size() == 0) {
            if (!this.f_19853_.f_46443_) {
               this.m_6074_();
            }

         } else {
            final UUID targetUUID = this.m_20088_().m_135370_(TARGET).get();
            if (targetUUID.equals(this.f_19820_)) {
               return;
            }

            List<Entity> targetList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(64.0D), new Predicate<Entity>() {
               public boolean test(Entity t) {
                  if (t.m_20148_().equals(targetUUID)) {
                     return true;
                  }

                  return false;
               }
            });
            // Unlike a missing owner, a missing target only skips this tick and never calls
            // m_6074_.
            if (targetList.size() == 0) {
               return;
            }

            Entity owner = ownerList.get(0);
            Entity target = targetList.get(0);
            this.m_146884_(owner.m_20182_().m_82520_(0.0D, owner.m_20206_(), 0.0D));
            // tic equals 1 on at most one tick, so the grab sound plays at most once. It does not
            // play at all if that tick returned earlier.
            if (this.tic == 1 && owner instanceof Player) {
               this.f_19853_.m_6263_((Player)owner, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), WeaponMaster.BUSTERGRAB.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }

            // Both values are rewritten to 20 on every tick and only set to 0 just before the
            // damage call.
            owner.f_19802_ = 20;
            target.f_19802_ = 20;
            // From tic 6 on, the effect is re-applied each tick with duration 5 and amplifier 6.
            if (this.tic > 5 && target instanceof LivingEntity) {
               LivingEntity livingTarget = (LivingEntity)target;
               livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 5, 6, true, false, false));
            }

            // Ticks 1 to 5 pass zeros to the owner's m_20334_. Ticks 6 to 19 only apply the effect
            // and call m_7998_.
            if (this.tic <= 5) {
               owner.m_20334_(0.0D, 0.0D, 0.0D);
            } else {
               Vec3 impulse;
               // The owner's m_20156_ is flattened, normalized and scaled to 0.3. For example,
               // (0.6, -0.8, 0) becomes (1, 0, 0), then (0.3, 0, 0), so each entity receives (0.3,
               // 1.5, 0) after its motion is zeroed.
               if (this.tic == 20) {
                  impulse = owner.m_20156_();
                  impulse = new Vec3(impulse.f_82479_, 0.0D, impulse.f_82481_);
                  impulse = impulse.m_82541_();
                  impulse = impulse.m_82490_(0.3D);
                  owner.m_20334_(0.0D, 0.0D, 0.0D);
                  target.m_20334_(0.0D, 0.0D, 0.0D);
                  this.m_20334_(0.0D, 0.0D, 0.0D);
                  owner.m_5997_(impulse.f_82479_, 1.5D, impulse.f_82481_);
                  target.m_5997_(impulse.f_82479_, 1.5D, impulse.f_82481_);
                  this.m_5997_(impulse.f_82479_, 1.5D, impulse.f_82481_);
               } else if (this.tic > 20) {
                  // Sets bustin on every tick after 20 when the capability exists. Nothing in this
                  // class clears it.
                  if (owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                     PlayerLevelCapability cap = owner.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                     cap.bustin = true;
                  }

                  // The touch-down branch needs tic above 44 when f_46443_ is true and above 24
                  // otherwise.
                  if (owner.m_20096_() && this.tic > (this.f_19853_.f_46443_ ? 44 : 24)) {
                     target.f_19802_ = 0;
                     owner.f_19802_ = 0;
                     this.m_20153_();
                     target.m_146884_(owner.m_20182_().m_82520_(0.0D, owner.m_20192_() + 1.0F, 0.0D));
                     impulse = owner.m_20156_();
                     impulse = new Vec3(impulse.f_82479_, 0.0D, impulse.f_82481_);
                     impulse = impulse.m_82541_();
                     impulse = impulse.m_82490_(0.5D);
                     target.m_20334_(impulse.f_82479_, 0.4D, impulse.f_82481_);
                     // For example, an oldVelo of -2 gives (2 + 1.5) * 18.5 * 2 = 129.5, and an
                     // oldVelo of 0 gives 55.5.
                     float damage = (float)((Math.abs(this.oldVelo) + 1.5D) * 18.5D) * 2.0F;
                     if (target instanceof LivingEntity) {
                        LivingEntity livingTarget = (LivingEntity)target;
                        livingTarget.m_7292_(new MobEffectInstance(WeaponMaster.LAUNCH_EFFECT.get(), 60, 1, true, false, false));
                        // A fifth of m_21233_() replaces the damage when it is larger. With 400
                        // the result is 80, which beats the 55.5 from a zero oldVelo.
                        float percenDam = livingTarget.m_21233_() * 0.2F;
                        if (percenDam > damage) {
                           damage = percenDam;
                        }
                     }

                     target.m_6469_(new EntityDamageSource("weaponmaster_buster", owner), damage);
                     // The cloud is placed at the owner's coordinates, takes the owner's
                     // m_5675_(1.0F) and is given the owner's UUID.
                     AbilityGroundCloudBigDecorEntity bigGroundCloud = new AbilityGroundCloudBigDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDBIGPROJ.get(), this.f_19853_);
                     bigGroundCloud.setOwner(owner.m_20148_());
                     bigGroundCloud.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                     bigGroundCloud.m_146922_(owner.m_5675_(1.0F));
                     this.f_19853_.m_7967_(bigGroundCloud);
                     // The sound is played only where f_46443_ is false, but the flag flips on
                     // both sides.
                     if (this.playSmashSound && owner instanceof Player) {
                        if (!this.f_19853_.f_46443_) {
                           this.f_19853_.m_5594_(null, owner.m_20097_(), WeaponMaster.BUSTERLAND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                        }

                        this.playSmashSound = false;
                     }

                     if (!this.f_19853_.f_46443_) {
                        this.m_6074_();
                     }

                     // Returning here skips the final m_7998_ call.
                     return;
                  }

                  // Runs only while the owner's vertical value is between -3 and 0. It passes 0.75
                  // of that value to m_5997_, then caps the vertical value at -3 through m_20334_,
                  // keeping x and z from before the call.
                  if (owner.m_20184_().f_82480_ < 0.0D && owner.m_20184_().f_82480_ > -3.0D) {
                     if (this.playFallSound) {
                        if (owner instanceof Player) {
                           this.f_19853_.m_6269_((Player)owner, owner, WeaponMaster.BUSTERFLY.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                        }

                        this.playFallSound = false;
                     }

                     Vec3 deltaM = owner.m_20184_();
                     owner.m_5997_(0.0D, deltaM.f_82480_ * 0.75D, 0.0D);
                     if (owner.m_20184_().f_82480_ < -3.0D) {
                        owner.m_20334_(deltaM.f_82479_, -3.0D, deltaM.f_82481_);
                     }

                     // Keeps the lowest vertical value seen. A fall reaching -1.2 later yields
                     // (1.2 + 1.5) * 37 = 99.9 damage.
                     this.oldVelo = Math.min(this.oldVelo, owner.m_20184_().f_82480_);
                  }
               }
            }

            // Reached on each tick that finds both entities without finishing the grab.
            target.m_7998_(this, true);
         }
      }
   }

   /**
    * Only Life is written; tic, oldVelo, the sound flags, OWNER and TARGET are not.
    */
   public void m_7380_(CompoundTag tag) {
      tag.m_128405_("Life", this.life);
   }

   public void m_7378_(CompoundTag tag) {
      this.life = tag.m_128451_("Life");
   }

   public boolean m_7337_(Entity entity) {
      return false;
   }

   public boolean m_5829_() {
      return false;
   }

   /**
    * Sends the owner's m_19879_ as packet data when the owner is found within 64. Otherwise, or
    * while OWNER still holds the default, it sends this entity's own m_19879_.
    */
   public Packet<ClientGamePacketListener> m_5654_() {
      Entity owner = null;
      final UUID ownerUUID = this.m_20088_().m_135370_(OWNER).get();
      List<Entity> ownerList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(64.0D), new Predicate<Entity>() {
         public boolean test(Entity t) {
            if (t.m_20148_().equals(ownerUUID)) {
               return true;
            }

            return false;
         }
      });
      if (ownerList.size() != 0) {
         owner = ownerList.get(0);
      }

      if (ownerUUID.equals(this.f_19820_)) {
         owner = null;
      }

      return new ClientboundAddEntityPacket(this, owner == null ? this.m_19879_() : owner.m_19879_());
   }

   /**
    * An id pointing back at this entity, or at nothing, leaves OWNER at its default.
    */
   public void m_141965_(ClientboundAddEntityPacket packet) {
      super.m_141965_(packet);
      int id = packet.m_131509_();
      Entity entity = this.f_19853_.m_6815_(id);
      if (entity != null && !this.equals(entity)) {
         this.setOwner(entity.m_20148_());
      }

   }

   static {
      OWNER = SynchedEntityData.m_135353_(BusterProj.class, EntityDataSerializers.f_135041_);
      TARGET = SynchedEntityData.m_135353_(BusterProj.class, EntityDataSerializers.f_135041_);
   }
}
