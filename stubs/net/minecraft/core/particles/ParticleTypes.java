// Stand-in for Minecraft's ParticleTypes: only what weaponmaster uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123783_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123798_ = new SimpleParticleType(true);
    public static final SimpleParticleType f_123754_ = new SimpleParticleType(false);
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false) {};
    public static final ParticleType<BlockParticleOption> f_123814_ = new ParticleType<>(false) {};
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>(false) {};
}
