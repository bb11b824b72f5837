/*
 * Implements a thrown item projectile that, on any hit, first lets the inherited hit handling run;
 * the server then broadcasts entity event 3 and removes it, and clients answer that event with
 * eight particles built from the carried item. Hitting an entity also deals 8 thrown damage
 * credited to the owner and sets off a power-1 explosion that leaves blocks intact. The spawn
 * packet comes from Forge's NetworkHooks.
 */
package com.sky.weaponmaster.entity;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class JunkProj extends ThrowableItemProjectile {

	public JunkProj(EntityType<JunkProj> entityType, LivingEntity shooter, Level level) {
        super(entityType, shooter, level);
    }

    public JunkProj(EntityType<JunkProj> entityType, Level world) {
        super(entityType, world);
    }
	
	@Override
	protected Item m_7881_() {
		return Items.f_42755_;
	}
	
	private ParticleOptions getParticle() {
        ItemStack itemstack = this.m_37454_();
        // An empty carried stack falls back to a plain particle type; otherwise the particles show
        // the stack's item.
        return itemstack.m_41619_() ? ParticleTypes.f_123754_ : new ItemParticleOption(ParticleTypes.f_123752_, itemstack);
     }
	
	public void m_7822_(byte id) {
		// Event 3 is the one m_6532_ broadcasts on impact; any other ID does nothing here and is
		// not passed to super.
		if (id == 3) {
			ParticleOptions particleoptions = this.getParticle();
			for(int i = 0; i < 8; ++i) {
				this.f_19853_.m_7106_(particleoptions, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
			}
		}
	}
	
	@Override
	protected void m_5790_(EntityHitResult entityHitResult) {
		// The inherited handling runs first, then the 8 damage and an explosion centred on the
		// projectile in the hit entity's level.
		super.m_5790_(entityHitResult);
		
		Entity entity = entityHitResult.m_82443_();
		entity.m_6469_(DamageSource.m_19361_(this, this.m_37282_()), 8.0F);
		
		entityHitResult.m_82443_().m_9236_().m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.0F, Explosion.BlockInteraction.NONE);
	}
	
	@Override
	protected void m_6532_(HitResult hitResult) {
		super.m_6532_(hitResult);
		// Only the server broadcasts and discards, and sending event 3 before discarding is what
		// lets clients show the burst.
		if (!this.f_19853_.f_46443_) {
			this.f_19853_.m_7605_(this, (byte)3);
			this.m_146870_();
		}
	}
	
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's entity spawning packet in place of the inherited one.
        return NetworkHooks.getEntitySpawningPacket(this);
     }
	
	

}
