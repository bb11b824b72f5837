// Stand-in for Minecraft's BlockState: only what weaponmaster uses.
package net.minecraft.world.level.block.state;

public class BlockState {
}
