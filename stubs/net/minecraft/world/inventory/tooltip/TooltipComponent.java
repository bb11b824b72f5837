// Stand-in for Minecraft's TooltipComponent: only what weaponmaster uses.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
