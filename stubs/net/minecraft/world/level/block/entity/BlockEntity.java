// Stand-in for Minecraft's BlockEntity: only what weaponmaster uses.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
