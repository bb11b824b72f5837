/*
 * Flare spawned by IgnisGrenadeProj. The primal flag decides what it does to a living entity it
 * touches: ordinary flares add to the target's m_20094_ value, and primal flares deal damage. On a
 * block hit its motion is zeroed, and a primal flare then gets a small random push with an upward
 * bias, so it hops. A living-entity hit applies the effect and calls explode(), which only calls
 * m_6074_.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class IgnisFlareProj extends HandGrenadeProj {

	/**
	 * Damage source shared by all flares, with id weaponmaster_inferno and further set up by
	 * m_19380_; only primal hits use it.
	 */
	private static final DamageSource INFERNO = (new DamageSource("weaponmaster_inferno")).m_19380_();

	protected int explosions = 0;
	/**
	 * Set through setPrimal before the flare is spawned.
	 */
	private boolean isPrimal = false;

	public IgnisFlareProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 320;
		bounciness = 0.1;
		this.m_20254_(9999);
	}
	
	@Override
	protected void m_8060_(BlockHitResult pResult) {
		super.m_8060_(pResult);

		this.m_20256_(Vec3.f_82478_);
		if (isPrimal) {
			this.m_5997_(f_19796_.m_188583_() * 0.1, 0.05 + f_19796_.m_188583_() * 0.2, f_19796_.m_188583_() * 0.1);
		} else {
			this.m_20256_(Vec3.f_82478_);
		}
	}

	@Override
    protected void m_5790_(EntityHitResult pResult) {
		Entity en = pResult.m_82443_();
		if(en instanceof LivingEntity) {
			LivingEntity entity = (LivingEntity)en;
			if (isPrimal) {
				// Damage is 2 plus half of the target's m_21230_ value; for example, a value of 10
				// gives 2 + 5 = 7.
				entity.m_6469_(INFERNO, 2.0F + entity.m_21230_() * 0.5F);
			} else {
				// Adds 20 to the current value rather than replacing it, so repeated hits build
				// up.
				entity.m_7311_(entity.m_20094_() + 20);
			}
			// explode() runs before the super handler; a hit on a non-living entity skips it and
			// only reaches super.
			explode();
		}
        super.m_5790_(pResult);
    }

	@Override
	protected void explode() {
		m_6074_();
	}

	@Override
	protected Item m_7881_() {
		return Items.f_42414_;
	}

	public void setPrimal(boolean pIsPrimal) {
		this.isPrimal = pIsPrimal;
	}
}
