/*
 * Particle with fixed settings whose velocity comes straight from the spawn call. Provider builds
 * one per request with the sprite set it holds, and both the constructor and every m_5989_ call
 * recompute f_107230_ from f_107224_ using the same sine formula.
 */
package com.sky.weaponmaster;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SliceHitParticles extends TextureSheetParticle 
{

	protected SliceHitParticles(ClientLevel level, double xCoord, double yCoord,
			double zCoord, SpriteSet spriteSet, double xd, double yd, double zd) 
	{
		super(level, xCoord, yCoord, zCoord, xd, yd, zd);
		this.f_172258_ = 0.05F;
		// Overwrites whatever the super constructor put in these fields, so the particle moves
		// with exactly the xd, yd and zd that were passed in.
		this.f_107215_ = xd;
		this.f_107216_ = yd;
		this.f_107217_ = zd;
		
		this.f_107225_ = 16;
		this.f_107663_ = 0.04F;
		this.m_108339_(spriteSet);
		
		this.f_107227_ = 1.0F;
		this.f_107228_ = 1.0F;
		this.f_107229_ = 1.0F;
		this.f_107226_ = 0.2F;
		
		// alpha follows a sine curve over the particle's lifetime
		double speed = 1D / (double)this.f_107225_;
		// With f_107225_ at 16, the argument is f_107224_ * π * 0.6 / 16 + 1.2566. At f_107224_ 0
		// this gives sin(1.2566) * 0.6 ≈ 0.57, and at 16 the argument reaches π, giving about 0.
		this.f_107230_ = (float)Math.sin((speed * (f_107224_ * Math.PI) * 0.6) + 1.2566370614359172D) * 0.6F;
	}
	
	@Override
	public void m_5989_()
	{
		super.m_5989_();
		// Recomputed after super.m_5989_(), so the value reflects f_107224_ as the base step
		// leaves it; this formula and the constructor's must be edited together.
		double speed = 1D / (double)this.f_107225_;
		this.f_107230_ = (float)Math.sin((speed * (f_107224_ * Math.PI) * 0.6) + 1.2566370614359172D) * 0.6F;
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}
	
	@OnlyIn(Dist.CLIENT)
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;
		
		public Provider(SpriteSet spriteSet) {
			this.sprites = spriteSet;
		}
		
		@Override
		public Particle m_6966_(SimpleParticleType particleType, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
	         // Each call creates a new particle, and all of them share this Provider's sprite set.
	         return new SliceHitParticles(level, x, y, z, this.sprites, dx, dy, dz);
	    }
	}
}
