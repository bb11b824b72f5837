/*
 * Client-to-server request that spends a weapon kit on a starter weapon of the chosen type. The
 * weapon ID string is the only payload. On the server, handle flags the player's level capability,
 * looks for a WeaponKit in one hand and then the other, empties that stack and gives the weapon
 * built by giveDefaultWeapon.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponKit;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CreateWeaponFromKitPacket {
    //values
    public String weaponID;


    //methods
    public CreateWeaponFromKitPacket(String weaponID) {
        this.weaponID = weaponID;
    }

    public CreateWeaponFromKitPacket(FriendlyByteBuf buf) {
        // Reads an int count, then that many bytes decoded with the default charset.
        int seqSize = buf.readInt();
        this.weaponID = ModMessages.safeToString(buf.readCharSequence(seqSize, Charset.defaultCharset()));
    }

    public void toBytes(FriendlyByteBuf buf) {
        // The count is the char count. It equals the byte count the decoder expects for ASCII IDs
        // such as those handled in giveDefaultWeapon.
        buf.writeInt(this.weaponID.length());
        buf.writeCharSequence(this.weaponID, Charset.defaultCharset());
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The flag is set whenever the capability is present, even if no kit is found below.
            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                cap.obtained_weapon_kit = true;
            }
            // m_21205_ is checked first; if it does not hold a WeaponKit, the stack from m_21206_
            // is tried.
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof WeaponKit)) {
                stack = player.m_21206_();
            }
            // The weapon is given only after a kit stack is found and emptied, so nothing is
            // handed out when neither hand holds a kit.
            if (stack.m_41720_() instanceof WeaponKit) {
                stack.m_41764_(0);
                //Give player the created weapon
                player.m_36356_(giveDefaultWeapon(weaponID));
            }

        });
        return true;
    }

    /**
     * Builds a starter weapon from a blade/handle/guard parts map for four IDs. Sword and rapier
     * get the "default" handle; scythe and polearm get "basic". Each weapon then gets m_41721_
     * called with one less than its own m_41776_ value.
     */
    public static ItemStack giveDefaultWeapon (String weaponID) {
        ItemStack giveStack;
        HashMap<String, String> partsRequest = new HashMap<>();
        switch (weaponID) {
            case "sword" -> {
                partsRequest.put("blade", "iron0");
                partsRequest.put("handle", "default");
                partsRequest.put("guard", "iron0");
                giveStack = SweeperWeapon.createWeapon(WeaponMaster.SWEEPWEP.get(), partsRequest);
                giveStack.m_41721_(giveStack.m_41776_() - 1);
            }
            case "rapier" -> {
                partsRequest.put("blade", "iron0");
                partsRequest.put("handle", "default");
                partsRequest.put("guard", "iron0");
                giveStack = SweeperWeapon.createWeapon(WeaponMaster.PRECISEWEP.get(), partsRequest);
                giveStack.m_41721_(giveStack.m_41776_() - 1);
            }
            case "scythe" -> {
                partsRequest.put("blade", "iron0");
                partsRequest.put("handle", "basic");
                partsRequest.put("guard", "iron0");
                giveStack = SweeperWeapon.createWeapon(WeaponMaster.MASSATTACKWEP.get(), partsRequest);
                giveStack.m_41721_(giveStack.m_41776_() - 1);
            }
            case "polearm" -> {
                partsRequest.put("blade", "iron0");
                partsRequest.put("handle", "basic");
                partsRequest.put("guard", "iron0");
                giveStack = SweeperWeapon.createWeapon(WeaponMaster.PTUESDAYWEP.get(), partsRequest);
                giveStack.m_41721_(giveStack.m_41776_() - 1);
            }
            // Any other ID returns a new WeaponKit. For example, "axe" lands here, and handle
            // gives back a kit in place of the one it emptied.
            default -> {
                giveStack = new ItemStack(WeaponMaster.WEAPONKIT.get());
            }
        }
        return giveStack;
    }

}
