// Stand-in for Minecraft's ParticleOptions: only what weaponmaster uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
