/*
 * Server-to-client packet with five ints: the attack, defense, mobility and utility levels plus
 * bonusDucks. They are written and read in that fixed order, and on the client they replace the
 * matching fields of the local player's PlayerLevelCapability. If that capability is absent, the
 * values are dropped.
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

public class UpdatePlayerLevelPacket {
    //values
    private int attackLevel;
    private int defenseLevel;
    private int mobilityLevel;
    private int utilityLevel;
    private int bonusDucks;

    //methods
    public UpdatePlayerLevelPacket(int attackLevel, int defenseLevel, int mobilityLevel, int utilityLevel, int bonusDucks) {
        this.attackLevel = attackLevel;
        this.defenseLevel = defenseLevel;
        this.mobilityLevel = mobilityLevel;
        this.utilityLevel = utilityLevel;
        this.bonusDucks = bonusDucks;
    }

    public UpdatePlayerLevelPacket(FriendlyByteBuf buf) {
        // The read order must mirror toBytes exactly. Swapping any two reads would put, for
        // example, the defense value into attackLevel.
        this.attackLevel = buf.readInt();
        this.defenseLevel = buf.readInt();
        this.mobilityLevel = buf.readInt();
        this.utilityLevel = buf.readInt();
        this.bonusDucks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.attackLevel);
        buf.writeInt(this.defenseLevel);
        buf.writeInt(this.mobilityLevel);
        buf.writeInt(this.utilityLevel);
        buf.writeInt(this.bonusDucks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        // A null WeaponMaster.minecraft skips the client path, so the packet is only acknowledged.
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
            // Presence is checked first so that resolve().get() has a value to return.
            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                cap.attackLevel = this.attackLevel;
                cap.defenseLevel = this.defenseLevel;
                cap.mobilityLevel = this.mobilityLevel;
                cap.utilityLevel = this.utilityLevel;
                // Every field is overwritten rather than added to, so the client mirrors the last
                // values sent.
                cap.bonusDucks = this.bonusDucks;
            }
        });
    }
}
