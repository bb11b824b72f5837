// Stand-in for Minecraft's EntityBlock: only what weaponmaster uses.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
