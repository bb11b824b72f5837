// Stand-in for Minecraft's TooltipFlag: only what weaponmaster uses.
package net.minecraft.world.item;

public interface TooltipFlag {
    enum Default implements TooltipFlag {
        NORMAL, ADVANCED
    }
}
