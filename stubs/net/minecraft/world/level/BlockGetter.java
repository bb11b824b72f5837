// Stand-in for Minecraft's BlockGetter: only what weaponmaster uses.
package net.minecraft.world.level;

public interface BlockGetter {
}
