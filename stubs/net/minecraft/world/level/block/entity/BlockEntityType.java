// Stand-in for Minecraft's BlockEntityType: only what weaponmaster uses.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
