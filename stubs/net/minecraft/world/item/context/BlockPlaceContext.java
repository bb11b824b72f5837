// Stand-in for Minecraft's BlockPlaceContext: only what weaponmaster uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, BlockPos pos, Direction horizontal) { super(level, pos, horizontal); }
}
