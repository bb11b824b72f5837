/*
 * Copies a fixed set of weapon tag keys from a stack into a small tag and sends it, with a slot
 * hint and a speak flag, to the client. There, the local player's copy of the weapon is found by
 * matching WEAPON_UUID_ID, each sent key is written over its tag, and sendAicMessage may follow.
 * handle only reaches the client path when WeaponMaster.minecraft is set.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SyncAicDataPacket {
    /**
     * Only these keys travel. Any other tag data on the weapon stays out of the packet and is
     * never overwritten on the client.
     */
    private static final String[] AIC_KEYS = {SweeperWeapon.WEAPON_UUID_ID, SweeperWeapon.AIC_PERSONALITY, SweeperWeapon.AIC_MOOD,
            SweeperWeapon.LAST_AIC_MESSAGE_TIME, SweeperWeapon.UNLOCKED_AICS, SweeperWeapon.AIC_DATA};

    //values
    private CompoundTag aicData;
    private int slot;
    private boolean speak;

    //methods
    public SyncAicDataPacket(ItemStack stack, int slot, boolean speak) {
        CompoundTag tag = stack.m_41784_();
        this.aicData = new CompoundTag();
        for (String key : AIC_KEYS) {
            // Keys the source stack lacks are skipped, so the packet never carries them and the
            // client keeps whatever values it already had for them.
            if (tag.m_128441_(key)) {
                this.aicData.m_128365_(key, tag.m_128423_(key));
            }
        }
        this.slot = slot;
        this.speak = speak;
    }

    public SyncAicDataPacket(FriendlyByteBuf buf) {
        // The read order must match toBytes: tag, then slot int, then speak boolean.
        this.aicData = buf.m_130260_();
        this.slot = buf.readInt();
        this.speak = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.aicData);
        buf.writeInt(this.slot);
        buf.writeBoolean(this.speak);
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
            // Without a local player, or without the UUID key to match on, no weapon can be found
            // and the packet is dropped.
            if (player == null || !this.aicData.m_128441_(SweeperWeapon.WEAPON_UUID_ID)) {
                return;
            }
            ItemStack stack = findWeapon(player);
            // A weapon that is no longer in the inventory simply leaves the packet unapplied.
            if (stack == null) {
                return;
            }
            CompoundTag tag = stack.m_41784_();
            // Only the keys present in the sent tag are written. Existing keys keep their values
            // unless the packet overwrites them.
            for (String key : this.aicData.m_128431_()) {
                tag.m_128365_(key, this.aicData.m_128423_(key));
            }
            // The message is sent after the copy, so it reads the updated tag.
            if (this.speak) {
                SweeperWeapon.sendAicMessage(stack, player.f_19853_, player, tag);
            }
        });
    }

    //the weapon with the same UUID, looked for first in the slot the server named
    private ItemStack findWeapon(Player player) {
        // The search tries the slot hint, then scans the whole list in order, then checks the
        // m_21206_ stack. If slot 3 now holds a different weapon, the scan returns the first stack
        // whose UUID matches.
        List<ItemStack> items = player.m_150109_().f_35974_;
        // The bounds check lets a negative or outdated slot fall through to the scan instead of
        // failing.
        if (this.slot >= 0 && this.slot < items.size() && isSameWeapon(items.get(this.slot))) {
            return items.get(this.slot);
        }
        for (ItemStack stack : items) {
            if (isSameWeapon(stack)) {
                return stack;
            }
        }
        // Null tells the caller that nothing matched.
        return isSameWeapon(player.m_21206_()) ? player.m_21206_() : null;
    }

    private boolean isSameWeapon(ItemStack stack) {
        // The stack must be a SweeperWeapon with a tag that holds the UUID key. The values read by
        // m_128342_ on both sides are then compared with equals.
        return stack.m_41720_() instanceof SweeperWeapon && stack.m_41782_() && stack.m_41783_().m_128441_(SweeperWeapon.WEAPON_UUID_ID)
                && stack.m_41783_().m_128342_(SweeperWeapon.WEAPON_UUID_ID).equals(this.aicData.m_128342_(SweeperWeapon.WEAPON_UUID_ID));
    }
}
