// Stand-in for Minecraft's HangingEntity: only what weaponmaster uses.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public abstract class HangingEntity extends Entity {
}
