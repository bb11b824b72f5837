// Stand-in for Minecraft's Bat: only what weaponmaster uses.
package net.minecraft.world.entity.ambient;

public class Bat extends AmbientCreature {
}
