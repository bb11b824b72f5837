// Stand-in for Minecraft's ClipContext: only what weaponmaster uses.
package net.minecraft.world.level;

public class ClipContext {
}
