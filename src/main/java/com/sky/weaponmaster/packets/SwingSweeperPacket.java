/*
 * Payload-free client-to-server packet. On the server, if the sender's m_21205_ stack is a
 * SweeperWeapon that is not at its damage limit, it runs the weapon's performAttack and then calls
 * m_36334_ on the player.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.SweeperWeapon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SwingSweeperPacket {
    public SwingSweeperPacket() {

    }

    public SwingSweeperPacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            ItemStack stack = player.m_21205_();
            //a broken weapon does not attack
            if (stack.m_41720_() instanceof SweeperWeapon sweepWep && stack.m_41773_() < stack.m_41776_() - 1) {
                sweepWep.performAttack(stack, player);
                // This runs only after a real attack; a rejected stack leaves the player
                // untouched.
                player.m_36334_();
            }
        });
        return true;
    }
}
