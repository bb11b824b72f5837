// Stand-in for Minecraft's Enemy: only what weaponmaster uses.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
