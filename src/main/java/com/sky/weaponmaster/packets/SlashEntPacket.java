/*
 * Packet with no payload whose handler does nothing but report success, so receiving it has no
 * effect beyond being marked handled.
 */
package com.sky.weaponmaster.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SlashEntPacket {
    public SlashEntPacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        return true;
    }
}
