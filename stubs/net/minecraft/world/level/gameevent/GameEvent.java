// Stand-in for Minecraft's GameEvent: only what weaponmaster uses.
package net.minecraft.world.level.gameevent;

public class GameEvent {
}
