// Stand-in for Minecraft's Explosion: only what weaponmaster uses.
package net.minecraft.world.level;

public class Explosion {
}
