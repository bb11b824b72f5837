// Stand-in for Minecraft's DamageSource: only what weaponmaster uses.
package net.minecraft.world.damagesource;

public class DamageSource {
}
