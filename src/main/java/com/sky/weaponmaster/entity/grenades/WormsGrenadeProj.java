/*
 * Grenade that acts only when it lands on the top face of a block. With a non-null owner, it casts
 * 128 random rays from the centre of its bounding box and runs BoneMealItem.m_40627_ on each block
 * a ray hits. It then calls m_6074_. Hits on other faces get only the inherited handling.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WormsGrenadeProj extends GenericGrenadeProj {

	public WormsGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
		rarity = 0.1F;
		bounciness = 0.9;
		launchPower = 0.8;
	}
	
	protected Item m_7881_() {
		return Blocks.f_152549_.m_5456_();
	}
	
	@Override
	protected void m_8060_(BlockHitResult pResult) {
		super.m_8060_(pResult);
		// Side and bottom hits leave the grenade bouncing on.
		if (pResult.m_82434_() == Direction.UP) {
			explode();
		}
	}

	@Override
	protected void explode() {
		Player owner = (Player)m_37282_();
		
		if (owner != null) {
			// Rays start from the bounding-box centre given by m_82399_.
			Vec3 hitscanStart = this.m_20191_().m_82399_();
			for (int i = 0; i < 128; i++) {
				//make hitscan vector
				Vec3 hitscanDir = new Vec3(this.f_19796_.m_188583_(),
										   this.f_19796_.m_188583_() - 0.01,
										   this.f_19796_.m_188583_());
				// Scaling by 8 sets the reach; a component of 1 becomes 8 along that axis.
				hitscanDir = hitscanDir.m_82490_(8.0);
				
				//perform hitscan on blocks
				BlockHitResult hitresult = this.f_19853_.m_45547_(new ClipContext(hitscanStart, hitscanStart.m_82549_(hitscanDir), 
                	    ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, this));
				if (hitresult.m_6662_() == HitResult.Type.BLOCK) {
					// Each hit gets its own new stack from m_7968_.
					ItemStack meal = Items.f_42499_.m_7968_();
					BlockPos pos = hitresult.m_82425_();
					BoneMealItem.m_40627_(meal, this.f_19853_, pos);
				}
			}
		}
		this.m_6074_();
	}
}
