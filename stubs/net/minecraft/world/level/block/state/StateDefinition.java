// Stand-in for Minecraft's StateDefinition: only what weaponmaster uses.
package net.minecraft.world.level.block.state;

public class StateDefinition<O, S> {
}
