// Stand-in for Minecraft's AbstractClientPlayer: only what weaponmaster uses.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
}
