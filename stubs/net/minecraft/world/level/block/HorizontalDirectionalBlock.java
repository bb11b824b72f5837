// Stand-in for Minecraft's HorizontalDirectionalBlock: only what weaponmaster uses.
package net.minecraft.world.level.block;

public abstract class HorizontalDirectionalBlock extends Block {
}
