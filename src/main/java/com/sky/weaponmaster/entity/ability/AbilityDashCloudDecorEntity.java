/*
 * Decor entity whose life is set to 10 ticks, replacing the base default of 40, and whose per-tick
 * owner hook does nothing.
 */
package com.sky.weaponmaster.entity.ability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbilityDashCloudDecorEntity extends AbilityDecorEntity{

    public AbilityDashCloudDecorEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        life = 10;
    }

    @Override
    public void tickOwner(Entity owner) {
    }
}
