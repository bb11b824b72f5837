// Stand-in for Minecraft's FallingBlockEntity: only what weaponmaster uses.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class FallingBlockEntity extends Entity {
}
