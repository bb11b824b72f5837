// Stand-in for Minecraft's ItemFrame: only what weaponmaster uses.
package net.minecraft.world.entity.decoration;

public class ItemFrame extends HangingEntity {
}
