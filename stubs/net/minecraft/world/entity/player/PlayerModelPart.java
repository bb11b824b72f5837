// Stand-in for Minecraft's PlayerModelPart: only what weaponmaster uses.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    CAPE
}
