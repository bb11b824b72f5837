// Stand-in for Minecraft's BoneMealItem: only what weaponmaster uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    public static boolean m_40627_(ItemStack stack, Level level, BlockPos pos) { return false; }
}
