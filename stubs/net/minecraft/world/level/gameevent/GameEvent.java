// Stand-in for Minecraft's GameEvent: only what weaponmaster uses.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223697_ = new GameEvent("item_interact_start");
    public static final GameEvent f_223698_ = new GameEvent("item_interact_finish");
    public GameEvent(String name) {}
}
