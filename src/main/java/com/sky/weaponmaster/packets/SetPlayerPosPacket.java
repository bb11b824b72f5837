/*
 * Carries a target position from the client and moves the sending player there on the server's
 * main thread. The move happens only when the target is less than MAX_DISTANCE from where the
 * player stands. The three coordinates travel as doubles in x, y, z order, and the buffer
 * constructor must read them in the order toBytes writes them.
 */
package com.sky.weaponmaster.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SetPlayerPosPacket {
    //the warp trail spans 101 ticks, at most the 10 blocks a tick the server takes from a moving player
    private static final double MAX_DISTANCE = 10.0D * 101;

    //values
    public Vec3 pos;

    //methods
    public SetPlayerPosPacket(Vec3 pos) {
        this.pos = pos;
    }

    public SetPlayerPosPacket(FriendlyByteBuf buf) {
        this.pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.pos.f_82479_);
        buf.writeDouble(this.pos.f_82480_);
        buf.writeDouble(this.pos.f_82481_);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Deferred to the server thread so the move runs there and not on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // MAX_DISTANCE is 10 * 101 = 1010 blocks. A target 5000 blocks away is dropped with no
            // reply, and the player stays where they were.
            if (player.m_20182_().m_82554_(this.pos) < MAX_DISTANCE) {
                player.m_146884_(this.pos);
            }
        });
        // Reports the packet handled whether or not the move was applied.
        return true;
    }
}
