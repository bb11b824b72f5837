/*
 * Carries a player's unlocked part names, loot seed and weapon-kit flag from the server capability
 * to the client. On the wire this is a count, then for each name an int length and its characters
 * in the default charset, then the seed and the flag. If the server player has no capability, the
 * packet sends an empty list, 0 and false, and the client stores those values.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SyncPlayerUnlocksPacket {
    //values
    private List<String> unlockedParts = new ArrayList<>();
    private int lootSeed;
    private boolean obtainedWeaponKit;

    //methods
    public SyncPlayerUnlocksPacket(ServerPlayer player) {
        if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
            // The names go into the packet's own list, so changes to the capability after
            // construction are not sent.
            this.unlockedParts.addAll(cap.unlockedParts);
            this.lootSeed = cap.lootSeed;
            this.obtainedWeaponKit = cap.obtained_weapon_kit;
        }
    }

    public SyncPlayerUnlocksPacket(FriendlyByteBuf buf) {
        // Example: for parts a and bc, the buffer holds 2, then 1 and a, then 2 and bc, then the
        // seed and the flag.
        int count = buf.readInt();
        for (int i = 0; i < count; i++) {
            int length = buf.readInt();
            // Each name read back passes through ModMessages.safeToString before it is stored.
            this.unlockedParts.add(ModMessages.safeToString(buf.readCharSequence(length, Charset.defaultCharset())));
        }
        this.lootSeed = buf.readInt();
        this.obtainedWeaponKit = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.unlockedParts.size());
        for (String part : this.unlockedParts) {
            // The length prefix here pairs with the readCharSequence length in the buffer
            // constructor.
            buf.writeInt(part.length());
            buf.writeCharSequence(part, Charset.defaultCharset());
        }
        buf.writeInt(this.lootSeed);
        buf.writeBoolean(this.obtainedWeaponKit);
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
        context.enqueueWork(() -> {
            Player player = WeaponMaster.minecraft.f_91074_;
            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                // The client gets a fresh list, so the capability and the packet do not share one
                // list.
                cap.unlockedParts = new ArrayList<>(this.unlockedParts);
                cap.lootSeed = this.lootSeed;
                cap.obtained_weapon_kit = this.obtainedWeaponKit;
            }
        });
    }
}
