// Stand-in for Minecraft's LootContext: only what weaponmaster uses.
package net.minecraft.world.level.storage.loot;

public class LootContext {
    public static class Builder {
    }
}
