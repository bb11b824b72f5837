/*
 * Payload-free client-to-server packet. On the server, it checks whether the sender's open menu is
 * a WorkStationMenu. If the first slot of that menu's container holds a SweeperWeapon, it calls
 * m_41721_(0) on that stack.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WorkStationMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class RepairWeaponPacket {
    public RepairWeaponPacket() {

    }

    public RepairWeaponPacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The pattern match binds wMenu only for a WorkStationMenu; with any other menu open,
            // nothing changes.
            if (player.f_36096_ instanceof WorkStationMenu wMenu) {
                ItemStack item = wMenu.container.m_8020_(0);
                // An empty slot or any non-SweeperWeapon item fails this check and is left as it
                // is.
                if (item.m_41720_() instanceof SweeperWeapon) {
                    item.m_41721_(0);
                }
            }
        });
        return true;
    }
}
