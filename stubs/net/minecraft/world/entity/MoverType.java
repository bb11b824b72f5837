// Stand-in for Minecraft's MoverType: only what weaponmaster uses.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
