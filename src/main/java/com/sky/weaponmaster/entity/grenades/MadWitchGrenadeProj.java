/*
 * Bouncy grenade that spawns one instant WitcheryGrenadeProj on each block hit and then bounces
 * higher, with horizontal motion scaled by 0.8 and vertical motion by 1.4. explode() spawns a
 * child while fewer than 12 have been made. The first call after the twelfth child calls m_6074_
 * instead.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class MadWitchGrenadeProj extends HandGrenadeProj {

	/**
	 * Number of children spawned so far.
	 */
	protected int explosions = 0;

	public MadWitchGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 240;
		bounciness = 1;
		rarity = 0.001F;
	}

	@Override
	protected void m_8060_(BlockHitResult pResult) {
		super.m_8060_(pResult);
		explode();
		Vec3 dm = m_20184_();
		// A vertical factor above 1 makes each bounce stronger while the horizontal drift shrinks;
		// for example, a vertical 0.5 becomes 0.7.
		m_20256_(new Vec3(dm.f_82479_ * 0.8, dm.f_82480_ * 1.4, dm.f_82481_ * 0.8));
	}

	@Override
	protected void explode() {
		if (explosions < 12) {
			WitcheryGrenadeProj grenade = new WitcheryGrenadeProj(GenericGrenadeProj.WITCHERYGRENADEPROJ.get(), f_19853_);
			grenade.m_146884_(this.m_20318_(0.0F).m_82520_(0, 0.2, 0));
			grenade.m_5602_(this.m_37282_());
			grenade.m_20334_(f_19796_.m_188583_() * 0.2, 0.15 + (f_19796_.m_188583_() * 0.4), f_19796_.m_188583_() * 0.2);
			// The child then puts its potion effects into Items.f_42736_ stacks when it bursts.
			grenade.isInstant = true;
			this.f_19853_.m_7967_(grenade);
			explosions++;
		} else {
			this.m_6074_();
		}
	}

	@Override
	protected Item m_7881_() {
		return Items.f_42679_;
	}
}
