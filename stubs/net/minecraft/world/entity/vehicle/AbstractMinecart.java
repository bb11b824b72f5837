// Stand-in for Minecraft's AbstractMinecart: only what weaponmaster uses.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;

public abstract class AbstractMinecart extends Entity {
}
