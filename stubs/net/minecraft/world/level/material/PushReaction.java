// Stand-in for Minecraft's PushReaction: only what weaponmaster uses.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK
}
