/*
 * Throws out escalating waves of random grenades, random fireworks rockets and an explosion that
 * leaves blocks intact, but only once the grenade has nearly stopped. Each tick runs the inherited
 * tick and then scales the motion by 0.9, so the grenade slows quickly. explode() does nothing
 * while the m_82556_ value of the motion is at least 0.1. Otherwise it fires one wave, counts it
 * in explosions and sets fuse to explosions*4, and it calls m_6074_ after the eighth wave.
 */
package com.sky.weaponmaster.entity.grenades;

import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HolyHandGrenadeProj extends HandGrenadeProj {

	/**
	 * Number of waves already fired; it sets the grenade count, the explosion power, the push
	 * strength and the next fuse.
	 */
	protected int explosions = 0;

	public HolyHandGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 60;
		bounciness = 0.01;
		rarity = 0.001F;
	}
	
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Damping comes after the inherited tick, so every component loses 10% per tick; a
		// component of 1.0 is down to about 0.35 after 10 ticks.
		this.m_20256_(this.m_20184_().m_82490_(0.9));
	}
	
	@Override
	protected void explode() {
		Vec3 dm = m_20184_();
		if (dm.m_82556_() < 0.1) {
			// Wave n (explosions = n) spawns 4 + 4n grenades: 4 on the first wave and 32 on the
			// eighth.
			for (int i = 0; i < 4 + (explosions*4); i++) {
				GenericGrenadeProj grenade = GenericGrenadeProj.getRandomGrenade(f_19853_);
				// Each grenade starts 0.2 above this one, has the same owner and gets a random
				// velocity with an upward bias of 0.15.
				grenade.m_146884_(this.m_20318_(0.0F).m_82520_(0, 0.2, 0));
				grenade.m_5602_(this.m_37282_());
				grenade.m_20334_(f_19796_.m_188583_() * 0.2, 0.15 + (f_19796_.m_188583_() * 0.2), f_19796_.m_188583_() * 0.2);
				this.f_19853_.m_7967_(grenade);
			}
			// Keeps adding rockets for as long as m_188499_ returns true, so the number of rockets
			// changes from wave to wave.
			while (f_19796_.m_188499_()) {
				ItemStack firework = WeaponMaster.assembleRandomFirework(f_19853_.f_46441_.m_188502_());
				CompoundTag compoundtag1 = firework.m_41698_("Fireworks");
				compoundtag1.m_128344_("Flight", (byte)(0));
				FireworkRocketEntity fireworkrocketentity = new FireworkRocketEntity(f_19853_, this, this.m_20185_(), this.m_20188_(), this.m_20189_(), firework);

				fireworkrocketentity.m_20334_(-0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.6),  -0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.6), -0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.6));
				this.f_19853_.m_7967_(fireworkrocketentity);
			}
			// Power rises by 1 per wave, from 0.5 on the first wave to 7.5 on the eighth;
			// BlockInteraction.NONE leaves the terrain untouched.
			this.f_19853_.m_46511_(this, m_20185_(), m_20186_(), m_20189_(), 0.5F + explosions, Explosion.BlockInteraction.NONE);
			// The push is scaled by explosions, so the first wave (explosions 0) gives no push.
			this.m_5997_(f_19796_.m_188583_() * 0.1 * explosions, f_19796_.m_188583_() * 0.1 * explosions, f_19796_.m_188583_() * 0.1 * explosions);
			explosions++;
			// The next delay grows each wave: 4 after the first wave and 28 after the seventh.
			fuse = explosions*4;
			if (explosions >= 8) {
				this.m_6074_();
			}
		}
	}


	@Override
	protected Item m_7881_() {
		return Items.f_41912_;
	}

}
