// Stand-in for Minecraft's OwnableEntity: only what weaponmaster uses.
package net.minecraft.world.entity;

public interface OwnableEntity {
}
