// Stand-in for Minecraft's ServerPlayer: only what weaponmaster uses.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public boolean m_9232_() { return false; }
}
