// Stand-in for Minecraft's EntityDamageSource: only what weaponmaster uses.
package net.minecraft.world.damagesource;

public class EntityDamageSource extends DamageSource {
}
