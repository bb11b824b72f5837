// Stand-in for Minecraft's MobEffectInstance: only what weaponmaster uses.
package net.minecraft.world.effect;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
}
