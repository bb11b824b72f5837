// Stand-in for Minecraft's BlockParticleOption: only what weaponmaster uses.
package net.minecraft.core.particles;

public class BlockParticleOption implements ParticleOptions {
}
