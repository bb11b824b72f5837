// Stand-in for Minecraft's MobCategory: only what weaponmaster uses.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Minecraft lists more categories before MISC, so ordinals differ.
     */
    MISC
}
