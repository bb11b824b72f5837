// Stand-in for Minecraft's ServerPlayer: only what weaponmaster uses.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public boolean teleported;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public boolean m_9232_() { return false; }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        teleported = true;
    }
}
