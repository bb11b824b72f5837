// Stand-in for Minecraft's EntityDimensions: only what weaponmaster uses.
package net.minecraft.world.entity;

public class EntityDimensions {
}
