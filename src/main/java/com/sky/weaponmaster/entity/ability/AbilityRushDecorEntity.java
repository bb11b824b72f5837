/*
 * Rush effect entity with life 10 that carries a rotation vector from server to client through
 * three synced float values and keeps a local copy in rott. The values are defined with zero
 * defaults and written by setRott. They are copied back into rott whenever synced data changes,
 * and on ticks while rott is still near zero. On the client side only, the entity follows its
 * owner's position.
 */
package com.sky.weaponmaster.entity.ability;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbilityRushDecorEntity extends AbilityDecorEntity {
    public AbilityRushDecorEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        life = 10;
        m_20088_().m_135381_(ROTTX, 0.0f);
        m_20088_().m_135381_(ROTTY, 0.0f);
        m_20088_().m_135381_(ROTTZ, 0.0f);
    }

    /**
     * Local copy of the three synced values; setRott does not write it, and it is only rebuilt
     * from them.
     */
    public Vec3 rott = new Vec3(0, 0, 0);
    private static final EntityDataAccessor<Float> ROTTX = SynchedEntityData.m_135353_(AbilityRushDecorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> ROTTY = SynchedEntityData.m_135353_(AbilityRushDecorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> ROTTZ = SynchedEntityData.m_135353_(AbilityRushDecorEntity.class, EntityDataSerializers.f_135029_);
    public AbilityRushDecorEntity(EntityType<?> pEntityType, Level pLevel, Vec3 rott) {
        super(pEntityType, pLevel);
        life = 10;
        setRott(rott);
    }

    /**
     * Narrows each component to float. Only the synced values change here, and rott catches up
     * through the data-update hook or the tick check.
     */
    public void setRott(Vec3 rott) {
        m_20088_().m_135381_(ROTTX, (float) rott.f_82479_);
        m_20088_().m_135381_(ROTTY, (float) rott.f_82480_);
        m_20088_().m_135381_(ROTTZ, (float) rott.f_82481_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The zero defaults must be registered here before either constructor can set these keys.
        m_20088_().m_135372_(ROTTX, 0.0f);
        m_20088_().m_135372_(ROTTY, 0.0f);
        m_20088_().m_135372_(ROTTZ, 0.0f);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        // Rebuilds all three components whenever any key updates, including keys of the parent
        // class.
        rott = new Vec3(m_20088_().m_135370_(ROTTX), m_20088_().m_135370_(ROTTY), m_20088_().m_135370_(ROTTZ));
        super.m_7350_(pKey);
    }

    @Override
    public void m_8119_() {
        // After the parent's tick, rott is re-read while its squared length is under 0.01, that
        // is, length under 0.1: (0, 0, 0) is re-read every tick, while (0.2, 0, 0) gives 0.04 and
        // is kept.
        super.m_8119_();
        // pick up the synced rotation if it hasn't arrived yet
        if(rott.m_82556_() < 0.01f)
            rott = new Vec3(m_20088_().m_135370_(ROTTX), m_20088_().m_135370_(ROTTY), m_20088_().m_135370_(ROTTZ));
    }

    @Override
    public void tickOwner(Entity owner) {
        if(f_19853_.m_5776_())
            m_146884_(owner.m_20182_());
    }
}
