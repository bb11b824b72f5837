/*
 * Server-to-client packet carrying two doubles, runicShield and curseDamage. It writes them in
 * that order, reads them back in the same order, and on the client stores them in the local
 * player's PlayerLevelCapability. If that capability is absent, the values are discarded.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SyncBarrierDataPacket {
    //values
    private double runicShield;
    private double curseDamage;

    //methods
    public SyncBarrierDataPacket(double runicShield, double curseDamage) {
        this.runicShield = runicShield;
        this.curseDamage = curseDamage;
    }

    public SyncBarrierDataPacket(FriendlyByteBuf buf) {
        // The read order must match toBytes: runicShield, then curseDamage.
        this.runicShield = buf.readDouble();
        this.curseDamage = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.runicShield);
        buf.writeDouble(this.curseDamage);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        // When WeaponMaster.minecraft is null, the client path is skipped and the packet is only
        // acknowledged.
        if (WeaponMaster.minecraft != null) {
            handleClient(supplier);
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            Player player = WeaponMaster.minecraft.f_91074_;
            // Presence is checked before resolve().get(), since get on an empty Optional would
            // throw. The capability is looked up twice, once for each step.
            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                cap.runicShield = this.runicShield;
                // Both fields are replaced outright, not added to the client's current values.
                cap.curseDamage = this.curseDamage;
            }
        });
    }
}
