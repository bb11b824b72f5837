/*
 * Decor entity that lives 20 ticks instead of the base 40; its owner hook is empty, so an owner
 * only matters for removal when it goes missing.
 */
package com.sky.weaponmaster.entity.ability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbilityGroundCloudBigDecorEntity extends AbilityDecorEntity{

    public AbilityGroundCloudBigDecorEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        life = 20;
    }

    @Override
    public void tickOwner(Entity ownerCache) {

    }
}
