// Stand-in for Minecraft's ItemParticleOption: only what weaponmaster uses.
package net.minecraft.core.particles;

public class ItemParticleOption implements ParticleOptions {
}
