// Stand-in for Minecraft's MobEffectCategory: only what weaponmaster uses.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
