/*
 * Decor entity for the rock-with-clock effect. It keeps whatever life value AbilityDecorEntity
 * sets and, on the client side only, moves to its owner's position whenever tickOwner runs.
 */
package com.sky.weaponmaster.entity.ability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbilityRockWithOurClockDecorEntity extends AbilityDecorEntity {
    public AbilityRockWithOurClockDecorEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public void tickOwner(Entity owner) {
        if(f_19853_.m_5776_())
            m_146884_(owner.m_20182_());
    }
}
