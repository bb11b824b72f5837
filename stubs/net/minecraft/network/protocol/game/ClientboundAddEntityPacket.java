// Stand-in for Minecraft's ClientboundAddEntityPacket: only what weaponmaster uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public final Entity entity;
    private final int data;

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this.entity = entity;
        this.data = data;
    }

    public ClientboundAddEntityPacket(Entity entity) { this(entity, 0); }

    public int m_131509_() { return data; }
}
