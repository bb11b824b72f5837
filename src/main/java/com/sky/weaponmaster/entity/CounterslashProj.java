/*
 * Keeps a target tied to this entity through m_7998_ while its owner is within 64 and the target
 * within 8 of a small search cube. It also shifts its own position away from nearby blocks or
 * other CounterslashProj. Each m_8119_ call resolves both entities from the synced OWNER and
 * TARGET UUIDs and calls m_6074_ when either is missing and f_46443_ is false. Both slots default
 * to the entity's own f_19820_, and while they do the tick does nothing. m_5654_ and m_141965_
 * carry the owner's id across.
 */
package com.sky.weaponmaster.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CounterslashProj extends Entity {
   public static final EntityDataAccessor<Optional<UUID>> OWNER;
   public static final EntityDataAccessor<Optional<UUID>> TARGET;
   /**
    * Counts down once per tick from 900001 unless setLife changes it. It is the only saved field.
    */
   private int life;

   public CounterslashProj(EntityType<CounterslashProj> entityType, Level world) {
      super(entityType, world);
      this.life = 900001;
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

   protected void m_8097_() {
      Optional<UUID> defuuid = Optional.of(this.f_19820_);
      this.m_20088_().m_135372_(OWNER, defuuid);
      this.m_20088_().m_135372_(TARGET, defuuid);
   }

   public void m_8119_() {
      super.m_8119_();
      // A fixed cube 1 wide around the current position, used only as the base for the searches.
      // The entity's own bounding box is left unchanged.
      AABB searchBox = new AABB(this.m_20182_().m_82520_(-0.5D, -0.5D, -0.5D), this.m_20182_().m_82520_(0.5D, 0.5D, 0.5D));
      // Post-decrement, so setLife(0) calls m_6074_ on the first tick where f_46443_ is false.
      // When f_46443_ is true, an expired life keeps running.
      if (this.life-- <= 0 && !this.f_19853_.f_46443_) {
         this.m_6074_();
      } else {
         final UUID ownerUUID = this.m_20088_().m_135370_(OWNER).get();
         if (ownerUUID.equals(this.f_19820_)) {
            return;
         }

         List<Entity> ownerList = this.f_19853_.m_6249_(this, searchBox.m_82400_(64.0D), new Predicate<Entity>() {
            public boolean test(Entity t) {
               if (t.m_20148_().equals(ownerUUID)) {
                  return true;
               }

               return false;
            }
         });
         if (ownerList.size() == 0) {
            if (!this.f_19853_.f_46443_) {
               this.m_6074_();
            }

         } else {
            final UUID targetUUID = this.m_20088_().m_135370_(TARGET).get();
            if (targetUUID.equals(this.f_19820_)) {
               return;
            }

            // The target must lie in the cube grown by 8, far shorter than the 64 used for the
            // owner. Leaving it ends the entity where f_46443_ is false.
            List<Entity> targetList = this.f_19853_.m_6249_(this, searchBox.m_82400_(8.0D), new Predicate<Entity>() {
               public boolean test(Entity t) {
                  if (t.m_20148_().equals(targetUUID)) {
                     return true;
                  }

                  return false;
               }
            });
            if (targetList.size() == 0) {
               if (!this.f_19853_.f_46443_) {
                  this.m_6074_();
               }

            } else {
               Entity target = targetList.get(0);
               // Every tick whose f_19797_ is a multiple of 10, a PrimedTnt target gets 10 added
               // to its m_32100_() value. For example, 40 becomes 50.
               if (this.f_19797_ % 10 == 0 && target instanceof PrimedTnt) {
                  PrimedTnt tnt = (PrimedTnt)target;
                  tnt.m_32085_(tnt.m_32100_() + 10);
               }

               // Push away from any block next to the target
               boolean awayFromBlocks = true;

               // All six directions cast a half-block ray from the target's position against block
               // colliders, ignoring fluids. Each hit moves this entity 0.05 opposite that
               // direction, so hits on two sides add up.
               for(Direction direction : Direction.values()) {
                  Vec3i vec = direction.m_122436_();
                  Vec3 vecCon = (new Vec3(vec.m_123341_(), vec.m_123342_(), vec.m_123343_())).m_82490_(0.5D);
                  BlockHitResult hitresult = this.f_19853_.m_45547_(new ClipContext(target.m_20182_(), target.m_20182_().m_82549_(vecCon), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
                  if (hitresult.m_6662_() != HitResult.Type.MISS) {
                     this.m_146884_(this.m_20182_().m_82549_(vecCon.m_82490_(-0.1D)));
                     awayFromBlocks = false;
                  }
               }

               // Only when no ray hit does it move 0.01 away from each CounterslashProj found
               // within the target's box grown by 0.5.
               if (awayFromBlocks) {
                  List<Entity> otherShashList = this.f_19853_.m_6249_(this, target.m_20191_().m_82400_(0.5D), new Predicate<Entity>() {
                     public boolean test(Entity t) {
                        return t instanceof CounterslashProj;
                     }
                  });

                  for(Entity entity : otherShashList) {
                     this.m_146884_(this.m_20182_().m_82549_(entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(-0.01D)));
                  }
               }

               // Runs on every tick that found both entities, after any position shift.
               target.m_7998_(this, true);
            }
         }
      }
   }

   /**
    * Only Life is written; OWNER and TARGET are not.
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
    * Packet data is the owner's m_19879_ when found within 64, or this entity's own id otherwise
    * and whenever OWNER holds the default.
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
      OWNER = SynchedEntityData.m_135353_(CounterslashProj.class, EntityDataSerializers.f_135041_);
      TARGET = SynchedEntityData.m_135353_(CounterslashProj.class, EntityDataSerializers.f_135041_);
   }
}
