// Stand-in for Minecraft's UseOnContext: only what weaponmaster uses.
package net.minecraft.world.item.context;

public class UseOnContext {
}
