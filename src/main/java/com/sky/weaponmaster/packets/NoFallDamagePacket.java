/*
 * Payload-free client-to-server packet: nothing is written or read, and on the server the handler
 * sets the sending player's f_19789_ float to zero.
 */
package com.sky.weaponmaster.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class NoFallDamagePacket {
    public NoFallDamagePacket() {

    }

    public NoFallDamagePacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The change is queued as work on the context instead of being made directly on the
        // network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            player.f_19789_ = 0.0F;
        });
        // Returning true reports the packet as handled.
        return true;
    }
}
