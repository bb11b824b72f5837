/*
 * Grenade whose explode() releases a burst of IgnisFlareProj flares from just above itself and
 * then calls m_6074_. After each block hit it keeps only the vertical part of its motion, so it
 * stops sliding sideways. setPrimal changes the burst from 50 ordinary flares to 8 primal ones.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class IgnisGrenadeProj extends HandGrenadeProj {

	private boolean isPrimal = false;

	public IgnisGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 40;
		bounciness = 1;
		rarity = 0.3F;
	}

	@Override
	protected void m_8060_(BlockHitResult pResult) {
		super.m_8060_(pResult);
		Vec3 dm = m_20184_();
		m_20256_(new Vec3(0, dm.f_82480_, 0));
	}

	@Override
	protected void explode() {
		// The owner is cast to Player. A null owner skips the burst, but m_6074_ is still called.
		Player owner = (Player)m_37282_();
		
		if (owner != null) {
			for (int i = 0; i < (isPrimal ? 8 : 50); i++) {
				// Each flare copies this grenade's primal flag and owner and starts 0.2 above it
				// with a random velocity that has an upward bias.
				IgnisFlareProj flare = new IgnisFlareProj(GenericGrenadeProj.IGNISFLAREPROJ.get(), f_19853_);
				flare.setPrimal(isPrimal);
				flare.m_146884_(this.m_20318_(0.0F).m_82520_(0, 0.2, 0));
				flare.m_5602_(this.m_37282_());
				flare.m_20334_(f_19796_.m_188583_() * 0.2, 0.15 + (f_19796_.m_188583_() * 0.2), f_19796_.m_188583_() * 0.2);
				this.f_19853_.m_7967_(flare);
			}
			
		}
		this.m_6074_();
	}
	

	@Override
	protected Item m_7881_() {
		return Items.f_42613_;
	}

	public void setPrimal() {
		this.isPrimal = true;
	}
}
