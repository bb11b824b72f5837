/*
 * Server-to-client signal with no payload that starts a dash on the client. Encoding and decoding
 * move no bytes; handling sets the shared dash timer and dash vector in
 * WeaponMaster.RegistryEventsForge from the local player.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientPerformDashPacket {
    public ClientPerformDashPacket() {

    }

    public ClientPerformDashPacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        if (WeaponMaster.minecraft != null) {
            handleClient(supplier);
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued with enqueueWork so the shared fields are written on the main thread, not the
        // network thread.
        context.enqueueWork(() -> {
            // The timer starts at 20. With the 0.4 scale below, an input of (1, 0, 1) gives a dash
            // vector of (0.4, 0, 0.4).
            WeaponMaster.RegistryEventsForge.dashTime = 20;
            Player player = WeaponMaster.minecraft.f_91074_;
            // dash along the player's current strafe/forward input
            WeaponMaster.RegistryEventsForge.dashDir = new Vec3(player.f_20900_, 0, player.f_20902_).m_82490_(0.4d);

        });
    }
}
