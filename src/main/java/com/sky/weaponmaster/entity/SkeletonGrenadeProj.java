/*
 * A grenade projectile that explodes only when it strikes the top face of a block, after the
 * superclass has handled the hit. If it has an owner, the explosion spawns six
 * FriendlySkeletonEntity instances bound to that owner, scatters them with random velocities and
 * plays a sound. It is removed in every case.
 */
package com.sky.weaponmaster.entity;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.entity.grenades.GenericGrenadeProj;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class SkeletonGrenadeProj extends GenericGrenadeProj
{

	
	public SkeletonGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}
	
	protected double bounciness = 0.8;
	

	@Override
	protected Item m_7881_()
	{
		return Items.f_42499_;
	}

	@Override
	protected void m_8060_(BlockHitResult pResult)
	{
		super.m_8060_(pResult);
		// Side and underside hits fall through to the superclass handling only; only a landing on
		// an upward-facing surface explodes.
		if (pResult.m_82434_()==Direction.UP)
			explode();
	}
	
	protected void explode()
	{
		// The owner is cast straight to Player.
		Player owner = (Player) m_37282_();
        if (owner!=null)
        {
        	for (int i = 0; i < 6; i++)
        	{
        		FriendlySkeletonEntity skelly = new FriendlySkeletonEntity(WeaponMaster.THESKELETONAPPEARSENTITY.get(), f_19853_);
        		// Each skeleton is placed 0.1 blocks below the grenade's position.
        		skelly.m_146884_(m_20182_().m_82520_(0,-0.1,0));
        		skelly.setOwnerUUID(owner.m_20148_());
        		// Goal registration follows setOwnerUUID, so the owner is already assigned when
        		// goals are set up.
        		skelly.registerGoalsAfterOwner();
        		// The Gaussian samples give a random scatter, scaled 0.4 horizontally and 0.2
        		// vertically so the skeletons spread wider than they rise.
        		skelly.m_20334_(skelly.m_217043_().m_188583_()*0.4,skelly.m_217043_().m_188583_()*0.2,skelly.m_217043_().m_188583_()*0.4);
        		this.f_19853_.m_7967_(skelly);
        	}
        	// The volume and pitch are each randomised within 0.9 to 1.1.
        	this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), WeaponMaster.SKELETON_GRENADE.get(), SoundSource.PLAYERS, 0.9F + f_19853_.m_213780_().m_188501_() * 0.2F,  0.9F + f_19853_.m_213780_().m_188501_() * 0.2F);
        }
        // With no owner, this still removes the grenade, but no skeletons spawn.
        m_6074_();
	}
	
}
