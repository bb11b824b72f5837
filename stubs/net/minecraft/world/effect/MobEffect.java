// Stand-in for Minecraft's MobEffect: only what weaponmaster uses.
package net.minecraft.world.effect;

public class MobEffect {
}
