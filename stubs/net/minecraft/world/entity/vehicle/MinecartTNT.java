// Stand-in for Minecraft's MinecartTNT: only what weaponmaster uses.
package net.minecraft.world.entity.vehicle;

public class MinecartTNT extends AbstractMinecart {
}
