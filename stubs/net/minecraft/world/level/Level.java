// Stand-in for Minecraft's Level: only what weaponmaster uses.
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor {
}
