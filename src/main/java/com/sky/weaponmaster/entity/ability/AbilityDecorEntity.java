/*
 * Base for short-lived decor entities that may follow an owner entity found by UUID. The owner
 * UUID lives in synced entity data: it is set through setOwner and rebuilt on the client from the
 * id carried in the spawn packet. Meanwhile life counts down each tick until the entity removes
 * itself. Subclasses set their own life after this constructor and override tickOwner, which runs
 * only on ticks where the owner was found nearby.
 */
package com.sky.weaponmaster.entity.ability;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbilityDecorEntity extends Entity
{
    /**
     * Synced entity data, so client copies see the same owner UUID.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(AbilityDecorEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Ticks left to live; subclasses overwrite the default of 40 in their constructors.
     */
    protected int life;
    /**
     * Holds the last owner found by tick; it changes only when a search succeeds.
     */
    protected Entity ownerCache = null;

    public AbilityDecorEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.life = 40;
    }

    public void setOwner(UUID ownerUUID){
        this.m_20088_().m_135381_(OWNER,Optional.of(ownerUUID));
    }

    @Override
    protected void m_8097_() {
        // no owner reads as the entity's own UUID
        this.m_20088_().m_135372_(OWNER,Optional.empty());
    }

    /**
     * Only Life is written, so a reloaded entity keeps its remaining life but starts with no
     * owner.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life",life);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.life = tag.m_128451_("Life");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Post-decrement means the check sees the old value: with life 10 the entity survives 10
        // ticks and is removed on the 11th, when life reads 0.
        if (life-- <=0){
            m_6074_();
            return;
        }
        UUID ownerUUID = this.m_20088_().m_135370_(OWNER).orElse(f_19820_);
        // Without an owner the entity just runs out its life, with no search and no tickOwner
        // call.
        if (ownerUUID.equals(f_19820_))return;
        // Each tick searches the other entities within 32 blocks of the bounding box, and the
        // first UUID match becomes the owner.
        List<Entity> ownerList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(32), new Predicate<Entity>() {
            @Override
            public boolean test(Entity entity) {
                if (entity.m_20148_().equals(ownerUUID))return true;
                return false;
            }
        });
        // If an owner is set but is out of range or gone, the decor removes itself at once instead
        // of waiting out its life.
        if (ownerList.size() == 0){
            m_6074_();
            return;
        }

        ownerCache = ownerList.get(0);
        tickOwner(ownerCache);
    }

    /**
     * Hook for subclasses, called with the found owner after the life check; it does nothing here.
     */
    public void tickOwner(Entity owner){}

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_7337_(Entity entity) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        Entity owner = null;
        final UUID ownerUUID = this.m_20088_().m_135370_(OWNER).orElse(f_19820_);
        // Uses the same UUID search as tick, but over a smaller box reaching 8 blocks out.
        List<Entity> ownerList = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(8), new Predicate<Entity>() {
            @Override
            public boolean test(Entity entity) {
                if (entity.m_20148_().equals(ownerUUID))return true;
                return false;
            }
        });
        if (ownerList.size() != 0){
            owner = ownerList.get(0);
        }
        if (ownerUUID.equals(f_19820_))owner = null;
        // the packet data carries the owner's entity id, or this entity's own id without owner
        return new ClientboundAddEntityPacket(this, owner == null ?m_19879_():owner.m_19879_());
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // Reads the id written by the spawn packet. An entity id that is unknown, or this entity's
        // own id, leaves OWNER empty on the client.
        int id = packet.m_131509_();
        Entity entity = f_19853_.m_6815_(id);
        if (entity == null || this.equals(entity))return;

        this.setOwner(entity.m_20148_());

    }
}
