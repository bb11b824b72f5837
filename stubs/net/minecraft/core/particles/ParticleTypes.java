// Stand-in for Minecraft's ParticleTypes: only what weaponmaster uses.
package net.minecraft.core.particles;

public class ParticleTypes {
}
