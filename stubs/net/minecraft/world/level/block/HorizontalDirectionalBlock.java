// Stand-in for Minecraft's HorizontalDirectionalBlock: only what weaponmaster uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ = new DirectionProperty("facing");

    protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
}
