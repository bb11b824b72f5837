/*
 * Drives a projectile that, each tick, lets the inherited projectile update run, then puts itself
 * back where it started and moves with block collision, halving its motion whenever a collision
 * alters it. While nothing blocks it, it locks onto the nearest living entity within 16 blocks and
 * steers slowly toward that entity's eyes. Slow ticks count toward removal, and an entity hit
 * deals 6 damage before the inherited hit handling runs.
 */
package com.sky.weaponmaster.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FakeFallingAnvilProj extends ThrowableProjectile {
	
	protected LivingEntity target = null;
	protected int stillTick = 0;
	private boolean inGround;
	
	@SuppressWarnings({"unchecked","unused"})
	public FakeFallingAnvilProj(EntityType<? extends ThrowableProjectile> entityType, Level level) {
		super(entityType, level);
	}

	@Override
	public void m_8119_() {
		double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
		
		super.m_8119_();
		
		
		// Undoes any position change made by the inherited update, so this tick's displacement
		// comes only from the collision-aware move below; the inherited hit checks and motion
		// changes still take effect.
		this.m_6034_(x, y, z);
		var oldDelta = this.m_20184_();
		this.m_6478_(MoverType.SELF, this.m_20184_());
		var newDelta = this.m_20184_();
		// A motion vector changed by the move means it struck something, and halving damps the
		// rebound; targeting and steering are skipped on such ticks.
		if(!oldDelta.equals(newDelta)) {
			this.m_20256_(this.m_20184_().m_82490_(0.5));
		}else {
			if(target == null)
				target = this.f_19853_.m_45963_(LivingEntity.class, TargetingConditions.f_26872_, null, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_20191_().m_82377_(16, 16, 16));
			else {
				// Nudge towards the target's eyes
				var finalDelta = target.m_146892_().m_82546_(this.m_20318_(0)).m_82490_(0.004);
				this.m_5997_(finalDelta.f_82479_, finalDelta.f_82480_, finalDelta.f_82481_);
			}
			
		}
			
		
		// Squared speed below 0.1 means speed under about 0.316. stillTick is never reset, so the
		// 17th slow tick in total, not in a row, removes the projectile.
		if(this.m_20184_().m_82556_()<0.1) {
			stillTick++;
			if(stillTick > 16)
				this.m_6074_();
		}
		
		BlockPos blockpos = this.m_20183_();
		BlockState blockstate = this.f_19853_.m_8055_(blockpos);
		if (!blockstate.m_60795_()) {
			VoxelShape voxelshape = blockstate.m_60812_(this.f_19853_, blockpos);
			if (!voxelshape.m_83281_()) {
				Vec3 vec31 = this.m_20182_();

				// inGround becomes true once the current position lies inside any collision box of
				// the block here, after offsetting the box to world coordinates.
				for(AABB aabb : voxelshape.m_83299_()) {
					if (aabb.m_82338_(blockpos).m_82390_(vec31)) {
						this.inGround = true;
						break;
					}
				}
			}
		}
	}
	
	@Override protected void m_8097_() { }
	
	@Override protected void m_8060_(BlockHitResult hitResult) {
		super.m_8060_(hitResult);
	}
	
	@Override protected void m_5790_(EntityHitResult hitResult) {
		hitResult.m_82443_().m_6469_(DamageSource.f_19321_, 6.0F);
		super.m_5790_(hitResult);
	}
}
