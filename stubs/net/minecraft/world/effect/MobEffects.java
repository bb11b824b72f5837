// Stand-in for Minecraft's MobEffects: only what weaponmaster uses.
package net.minecraft.world.effect;

public class MobEffects {
}
