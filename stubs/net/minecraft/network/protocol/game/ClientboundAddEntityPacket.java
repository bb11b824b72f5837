// Stand-in for Minecraft's ClientboundAddEntityPacket: only what weaponmaster uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int data;

    /**
     * Ignores entity; Minecraft copies its id, type and position.
     */
    public ClientboundAddEntityPacket(Entity entity, int data) { this.data = data; }

    public int m_131509_() { return data; }
}
