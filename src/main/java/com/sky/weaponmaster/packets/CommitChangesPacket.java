/*
 * Carries a player's weapon edits from the workstation to the server and applies them there.
 * toBytes flattens a fixed set of tag entries into the buffer: the weapon UUID, ability, passive,
 * part map, selected level and display name. The decoding constructor rebuilds a fresh tag from
 * exactly those fields. On the server, handle compares that tag with the weapon in slot 0 of the
 * open WorkStationMenu and copies over only values that pass the checks below. If the slot holds
 * an item that is not a SweeperWeapon, it asks SweeperWeapon to build an AIC weapon from it
 * instead.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.AicMoodManager;
import com.sky.weaponmaster.PieceAsset;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WorkStationMenu;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CommitChangesPacket {

    /**
     * Requested weapon state. Null means an empty request, which is sent as a single false flag.
     */
    protected CompoundTag newTag;


    public CommitChangesPacket() {
        this.newTag = null;
    }

    public CommitChangesPacket(CompoundTag newTag) {
        this.newTag = newTag;
    }

    /**
     * Field order must mirror toBytes exactly: the flag, the UUID's two longs, then each string as
     * an int byte count followed by its bytes. Every string uses the default charset except the
     * display name, which is read as UTF-8.
     */
    public CommitChangesPacket(FriendlyByteBuf buf) {
        if (buf.readBoolean()) {
            this.newTag = new CompoundTag();
            long LeastSig = buf.readLong();
            // toBytes writes the least significant bits first, and the UUID constructor takes the
            // most significant first, so the two longs are passed back in swapped order.
            long MostSig = buf.readLong();
            this.newTag.m_128362_("CoreWeaponUUID", new UUID(MostSig, LeastSig));
            int length = buf.readInt();
            String ability = ModMessages.safeToString(buf.readCharSequence(length, Charset.defaultCharset()));
            this.newTag.m_128359_("Ability", ability);
            int pLength = buf.readInt();
            String passive = ModMessages.safeToString(buf.readCharSequence(pLength, Charset.defaultCharset()));
            this.newTag.m_128359_("PassiveTrait",passive);
            // PhanToolStatus is never sent, so the rebuilt tag always carries false.
            this.newTag.m_128379_("PhanToolStatus", false);
            int partListCount = buf.readInt();
            CompoundTag tagParts = new CompoundTag();
            // Each entry is a place/part pair. If a place repeats, the later part overwrites the
            // earlier one in tagParts.
            for (int i = 0; i < partListCount; i++) {
                int placeLen = buf.readInt();
                String place = ModMessages.safeToString(buf.readCharSequence(placeLen, Charset.defaultCharset()));
                int partLen = buf.readInt();
                String part = ModMessages.safeToString(buf.readCharSequence(partLen, Charset.defaultCharset()));
                tagParts.m_128359_(place, part);
            }
            this.newTag.m_128365_("PartList", tagParts);
            //loading selectedLevel
            int selectedLevelLen = buf.readInt();
            this.newTag.m_128359_("SelectedLevel",ModMessages.safeToString(buf.readCharSequence(selectedLevelLen, Charset.defaultCharset())));
            // newTag was just created, so this always adds the display compound before the name is
            // stored in it.
            if (!this.newTag.m_128441_("display")) {
                this.newTag.m_128365_("display", new CompoundTag());
            }
            CompoundTag display = this.newTag.m_128469_("display");
            int nameLen = buf.readInt();
            display.m_128359_("Name",ModMessages.safeToString(buf.readCharSequence(nameLen, StandardCharsets.UTF_8)));
        } else {
            this.newTag = null;
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        if (newTag == null) {
            buf.writeBoolean(false);
        } else {
            buf.writeBoolean(true);
            // The UUID goes out least significant bits first; the decoder expects that order.
            UUID id = this.newTag.m_128342_("CoreWeaponUUID");
            buf.writeLong(id.getLeastSignificantBits());
            buf.writeLong(id.getMostSignificantBits());
            //ability
            buf.writeInt(this.newTag.m_128461_("Ability").getBytes(Charset.defaultCharset()).length);
            buf.writeCharSequence(this.newTag.m_128461_("Ability"), Charset.defaultCharset());
            //passiveTrait
            String passiveAbility = "nonep";
            if (this.newTag.m_128441_("PassiveTrait")) {
                passiveAbility = this.newTag.m_128461_("PassiveTrait");
            }
            buf.writeInt(passiveAbility.getBytes(Charset.defaultCharset()).length);
            buf.writeCharSequence(passiveAbility, Charset.defaultCharset());

            //Now we write the partsList
            CompoundTag tagParts = this.newTag.m_128469_("PartList");
            Set<String> partsList = tagParts.m_128431_();
            // The count goes first so the decoder knows how many pairs follow; an empty map sends
            // 0.
            buf.writeInt(partsList.size());
            for (String place : partsList) {
                String part = tagParts.m_128461_(place);
                buf.writeInt(place.getBytes(Charset.defaultCharset()).length);
                buf.writeCharSequence(place, Charset.defaultCharset());
                buf.writeInt(part.getBytes(Charset.defaultCharset()).length);
                buf.writeCharSequence(part, Charset.defaultCharset());
            }
            //Now we write the selected level
            buf.writeInt(this.newTag.m_128461_("SelectedLevel").getBytes(Charset.defaultCharset()).length);
            buf.writeCharSequence(this.newTag.m_128461_("SelectedLevel"), Charset.defaultCharset());

            //name
            if (this.newTag.m_128441_("display")) {
                CompoundTag display = this.newTag.m_128469_("display");
                buf.writeInt(display.m_128461_("Name").getBytes(StandardCharsets.UTF_8).length);
                buf.writeCharSequence(display.m_128461_("Name"), StandardCharsets.UTF_8);
            } else {
                // Without a display compound the name is sent as "-", so the decoder still finds a
                // count and a string.
                buf.writeInt("-".length());
                buf.writeCharSequence("-", Charset.defaultCharset());
            }
        }
    }

    /**
     * Only acts when the sender's open menu is a WorkStationMenu whose slot 0 is not empty.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player.f_36096_ instanceof WorkStationMenu wMenu) {
                //put the sweeper from slot into stack
                ItemStack itemstack = wMenu.container.m_8020_(0);
                if (!itemstack.m_41619_()) {
                    if (itemstack.m_41720_() instanceof SweeperWeapon sweepWep) {
                        CompoundTag tag = itemstack.m_41783_();
                        UUID uuid = tag.m_128342_("CoreWeaponUUID");
                        // Edits apply only when the request carries the same CoreWeaponUUID as the
                        // weapon in the slot. A request built for a different weapon changes
                        // nothing.
                        if (uuid.equals(newTag.m_128342_("CoreWeaponUUID"))) {
                            //only what the player has unlocked for this weapon, or what it already holds
                            String ability = newTag.m_128461_("Ability");
                            // && binds tighter than ||. The ability is taken if it equals the
                            // current one, or if AbilityLocked is false and the player-aware list
                            // contains it. Example: current "a", requested "b", AbilityLocked
                            // true, so the tag keeps "a".
                            if (ability.equals(tag.m_128461_("Ability")) || !tag.m_128471_("AbilityLocked") && AbilityReg.getPlayerAwareAbilities(itemstack, player).contains(ability)) {
                                tag.m_128359_("Ability", ability);
                            }
                            String passive = newTag.m_128461_("PassiveTrait");
                            // The passive follows the same rule, compared against
                            // SweeperWeapon.getPassive and also gated by AbilityLocked.
                            if (passive.equals(SweeperWeapon.getPassive(itemstack)) || !tag.m_128471_("AbilityLocked") && PassiveReg.getPlayerAwarePassives(itemstack, player).contains(passive)) {
                                tag.m_128359_("PassiveTrait", passive);
                            }
                            CompoundTag tagParts = tag.m_128469_("PartList");
                            CompoundTag tagPartsNew = newTag.m_128469_("PartList");
                            Set<String> partsList = tagPartsNew.m_128431_();
                            for (String place : partsList) {
                                String part = tagPartsNew.m_128461_(place);
                                PieceAsset piece = PieceReg.getPiece(sweepWep.getWeaponID(), place, part);
                                // For each requested place, a part equal to the current one is
                                // kept. Otherwise it needs PartLocked false, a PieceAsset
                                // registered for this weapon ID, place and part, and that piece
                                // unlocked for the player. Rejected places and places missing from
                                // the request keep their old part.
                                if (part.equals(tagParts.m_128461_(place)) || !tag.m_128471_("PartLocked") && piece != null && piece.isUnlocked(player, itemstack)) {
                                    tagParts.m_128359_(place, part);
                                }
                            }
                            // The selected level and the name are copied without any unlock check.
                            tag.m_128359_("SelectedLevel", newTag.m_128461_("SelectedLevel"));
                            if (!tag.m_128441_("display")) {
                                tag.m_128365_("display", new CompoundTag());
                            }
                            CompoundTag display = tag.m_128469_("display");
                            // The decoder always creates newTag's display compound, so this read
                            // finds the sent name.
                            display.m_128359_("Name", newTag.m_128469_("display").m_128461_("Name"));
                            tag.m_128379_("PhanToolStatus", false); //disables phantom tool since someone had edited it.
                        }

                    } else {
                        //Create AIC
                        ItemStack aicWeapon = SweeperWeapon.createAICWeapon(player, itemstack);
                        // createAICWeapon may return null, and then the slot is left as it is. On
                        // success the slot gets the new weapon, AicMoodManager unlocks its parts
                        // for the player, and the player's unlocks are resent to the client.
                        if (aicWeapon != null) {
                            wMenu.container.m_6836_(0, aicWeapon);
                            AicMoodManager.unlockAICParts(player, aicWeapon.m_41784_());
                            ModMessages.sendToPlayer(new SyncPlayerUnlocksPacket(player), player);
                        }
                    }
                }
            }

        });
        return true;
    }
}
