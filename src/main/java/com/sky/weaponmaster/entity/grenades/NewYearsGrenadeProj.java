/*
 * Grenade that fires a stream of random fireworks rockets. Each explode() call with a non-null
 * owner launches one rocket with an upward bias and sets fuse to a short random delay. Once the
 * count check fails, it calls m_6074_. Block hits keep only the vertical part of the motion, so it
 * stops sliding.
 */
package com.sky.weaponmaster.entity.grenades;

import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class NewYearsGrenadeProj extends HandGrenadeProj {

	/**
	 * Number of rockets launched so far; each call checks it against a freshly drawn bound.
	 */
	public int fireworks = 0;

	public NewYearsGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
        fuse = 15;
        bounciness = 0;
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
		// When the owner is null, explode() neither fires a rocket nor calls m_6074_.
		Player owner = (Player)m_37282_();
		
		if (owner != null) {
			// The bound is drawn again on every call from m_216339_(20, 40), so the total number
			// of rockets is not fixed. The stream ends on the first call where fireworks is above
			// that call's bound.
			if (fireworks <= f_19796_.m_216339_(20, 40)) {
				fireworks++;
				ItemStack firework = WeaponMaster.assembleRandomFirework(f_19853_.f_46441_.m_188502_());
				CompoundTag compoundtag1 = firework.m_41698_("Fireworks");
				compoundtag1.m_128344_("Flight", (byte)(0));
				FireworkRocketEntity fireworkrocketentity = new FireworkRocketEntity(f_19853_, this, this.m_20185_(), this.m_20188_(), this.m_20189_(), firework);

				// The upward speed is 0.3 plus up to 0.3 more, and the horizontal terms -0.3 +
				// 0.6*r are centred on zero.
				fireworkrocketentity.m_20334_(-0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.6), 0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.3), -0.3 + (this.f_19853_.f_46441_.m_188500_() * 0.6));
				this.f_19853_.m_7967_(fireworkrocketentity);
				
				fuse = 5 + f_19853_.f_46441_.m_188503_(5);
			} else {
				this.m_6074_();
			}
		}
	}
	

	@Override
	protected Item m_7881_() {
		return Items.f_42688_;
	}
}
