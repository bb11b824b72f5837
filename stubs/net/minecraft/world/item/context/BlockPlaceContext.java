// Stand-in for Minecraft's BlockPlaceContext: only what weaponmaster uses.
package net.minecraft.world.item.context;

public class BlockPlaceContext extends UseOnContext {
}
