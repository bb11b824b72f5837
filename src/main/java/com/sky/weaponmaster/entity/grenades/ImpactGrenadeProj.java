/*
 * Grenade that explodes on the first block or entity it hits, with power 1.5 and
 * BlockInteraction.NONE, and then calls m_6074_. The fuse of 100 is kept for the inherited fuse
 * handling.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ImpactGrenadeProj extends GenericGrenadeProj {

	public ImpactGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 100;
	}
	
	@Override
	protected void m_8060_(BlockHitResult pResult) {
		// explode() comes before super, so the explosion is centred on where the grenade was when
		// the hit was reported.
		explode();
		super.m_8060_(pResult);
	}
	
	@Override
	protected void m_5790_(EntityHitResult pResult) {
		explode();
		super.m_5790_(pResult);
	}

	@Override
	protected void explode() {
		this.f_19853_.m_46511_(this, m_20185_(), m_20186_(), m_20189_(), 1.5F, Explosion.BlockInteraction.NONE);
		this.m_6074_();
	}
	


	protected Item m_7881_() {
		return Items.f_42403_;
	}
}
