// Stand-in for Minecraft's LevelAccessor: only what weaponmaster uses.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
