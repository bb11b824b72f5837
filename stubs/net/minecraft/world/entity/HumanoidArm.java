// Stand-in for Minecraft's HumanoidArm: only what weaponmaster uses.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
