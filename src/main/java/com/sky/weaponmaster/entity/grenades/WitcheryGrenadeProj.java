/*
 * Grenade that needs three explode() calls before it bursts: the first two only count. The third
 * throws eight potion projectiles, owned by this grenade's owner, each with an effect drawn from a
 * fixed list, and then calls m_6074_. Block hits and entity hits both call explode() and then
 * rescale the motion. After a block hit, horizontal motion is scaled by 1.2, and after an entity
 * hit by 0.2. Vertical motion is scaled by 0.8 in both cases.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class WitcheryGrenadeProj extends HandGrenadeProj {

	/**
	 * Counts the calls that did not burst; the burst comes on the first call after this reaches 2.
	 */
	protected int explosions = 0;
	/**
	 * Decides the potion item: Items.f_42736_ when true, Items.f_42739_ when false.
	 */
	public boolean isInstant = true;

	public WitcheryGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		fuse = 240;
		bounciness = 0.3;
		rarity = 0.8F;
	}

	@Override
	protected void m_8060_(BlockHitResult pResult) {
		super.m_8060_(pResult);
		explode();
		Vec3 dm = m_20184_();
		m_20256_(new Vec3(dm.f_82479_ * 1.2, dm.f_82480_ * 0.8, dm.f_82481_ * 1.2));
	}
	
	@Override
	protected void m_5790_(EntityHitResult pResult) {
		super.m_5790_(pResult);
		explode();
		Vec3 dm = m_20184_();
		m_20256_(new Vec3(dm.f_82479_ * 0.2, dm.f_82480_ * 0.8, dm.f_82481_ * 0.2));
	}

	@Override
	protected void explode() {
		if (explosions < 2) {
			explosions++;
		} else {
			// A null owner skips the potions, but m_6074_ is still called.
			Player owner = (Player)m_37282_();

			if (owner != null) {
				for (int i = 0; i < 8; i++) {
					// Each potion gets the owner, cast to LivingEntity, as its thrower.
					ThrownPotion thrownpotion = new ThrownPotion(this.f_19853_, (LivingEntity) this.m_37282_());
					// Repeated entries weight the draw, because the index is taken over all 26
					// slots: f_43582_ fills 8 of them and f_43599_ fills 6.
					Potion[] potions = new Potion[] { Potions.f_43617_, Potions.f_43615_, Potions.f_43582_, 
							   Potions.f_43599_, Potions.f_43599_, Potions.f_43599_, 
							   Potions.f_43616_, Potions.f_43594_, Potions.f_43593_, 
							   Potions.f_43582_, Potions.f_43582_, Potions.f_43582_, Potions.f_43617_, 
							   Potions.f_43615_, Potions.f_43582_, Potions.f_43599_, Potions.f_43599_, 
							   Potions.f_43599_, Potions.f_43616_, Potions.f_43594_, 
							   Potions.f_43593_, Potions.f_43582_, Potions.f_43582_,
							   Potions.f_43582_, Potions.f_43586_, Potions.f_43581_};
					Item potionType = isInstant ? Items.f_42736_ : Items.f_42739_;
		    		ItemStack itemstack = PotionUtils.m_43549_(new ItemStack(potionType), potions[f_19796_.m_188503_(potions.length)]);
		            thrownpotion.m_37446_(itemstack);
		            thrownpotion.m_146884_(this.m_20318_(0.0F).m_82520_(0, 0.2, 0));
		    		// Fixed upward speed of 0.2, with random horizontal spread scaled by 0.4.
		    		thrownpotion.m_20334_(f_19796_.m_188583_() * 0.4, 0.2, f_19796_.m_188583_() * 0.4);
		            this.f_19853_.m_7967_(thrownpotion);
				}
			}
			this.m_6074_();
		}
	}

	@Override
	protected Item m_7881_() {
		return Items.f_42588_;
	}
}
