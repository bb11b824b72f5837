/*
 * A client request at the workstation that either rerolls the loot choices or claims up to three
 * parts plus one ability or passive. The weapon concerned is the one in the menu's first slot, and
 * both kinds of request draw on tags on that weapon. A claim needs at least one BONUS_DUCKS and
 * uses one; a reroll needs a duck present and spends one REROLLS. A claim is checked against the
 * same choices regenerated on the server from the player's lootSeed. It then adds the parts to the
 * player capability, appends the ability to the weapon tag and advances the seed. On the wire the
 * packet is a presence flag followed by length-prefixed strings.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.UnlockCondition;
import com.sky.weaponmaster.WorkStationMenu;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.reg.AbilityReg;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class UnlockPartsPacket {
    //values: parts == null means a reroll
    private List<String> parts;
    private String ability;

    //methods
    public UnlockPartsPacket() {
        this.parts = null;
        this.ability = "";
    }

    /**
     * Copies the list so later changes by the caller do not alter what is sent.
     */
    public UnlockPartsPacket(List<String> parts, String ability) {
        this.parts = new ArrayList<>(parts);
        this.ability = ability;
    }

    public UnlockPartsPacket(FriendlyByteBuf buf) {
        // A false flag means a reroll, and nothing else follows in the buffer.
        if (buf.readBoolean()) {
            this.parts = new ArrayList<>();
            int count = buf.readInt();
            for (int i = 0; i < count; i++) {
                int length = buf.readInt();
                // Each string is an int length followed by its text in the platform default
                // charset, mirroring toBytes.
                this.parts.add(ModMessages.safeToString(buf.readCharSequence(length, Charset.defaultCharset())));
            }
            int length = buf.readInt();
            this.ability = ModMessages.safeToString(buf.readCharSequence(length, Charset.defaultCharset()));
        } else {
            this.parts = null;
            this.ability = "";
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        // Reroll packets write only this false flag.
        buf.writeBoolean(this.parts != null);
        if (this.parts != null) {
            buf.writeInt(this.parts.size());
            for (String part : this.parts) {
                buf.writeInt(part.length());
                buf.writeCharSequence(part, Charset.defaultCharset());
            }
            buf.writeInt(this.ability.length());
            buf.writeCharSequence(this.ability, Charset.defaultCharset());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Does nothing unless the sender has a workstation menu open and the level capability
            // attached.
            if (player.f_36096_ instanceof WorkStationMenu wMenu && player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                ItemStack item = wMenu.container.m_8020_(0);
                if (item.m_41619_() || !(item.m_41720_() instanceof SweeperWeapon)) {
                    return;
                }
                CompoundTag tag = item.m_41784_();
                // Both reroll and claim return here unless the weapon has at least one unspent
                // BONUS_DUCKS.
                if (tag.m_128451_(SweeperWeapon.BONUS_DUCKS) <= 0) {
                    return;
                }
                if (this.parts == null) {
                    //reroll
                    if (tag.m_128451_(SweeperWeapon.REROLLS) > 0) {
                        cap.lootSeed += 2;
                        tag.m_128405_(SweeperWeapon.REROLLS, tag.m_128451_(SweeperWeapon.REROLLS) - 1);
                    }
                    return;
                }
                //claim: only parts and an ability from the choices rolled for this seed
                String[] rolledParts = UnlockCondition.getRandomPartsUnlockSelection(player, cap.lootSeed, ((SweeperWeapon) item.m_41720_()).getWeaponID(), 8);
                List<String> rolledAbilities = new ArrayList<>(Arrays.asList(UnlockCondition.getRandomAbilitiesUnlockSelection(item, cap.lootSeed, 3)));
                rolledAbilities.addAll(Arrays.asList(UnlockCondition.getRandomPassivesUnlockSelection(item, cap.lootSeed, 3)));
                // Rejects more than three parts, any part that was not rolled, or a non-empty
                // ability that was not rolled. An empty ability is allowed and claims parts only.
                if (this.parts.size() > 3 || !Arrays.asList(rolledParts).containsAll(this.parts) || !this.ability.isEmpty() && !rolledAbilities.contains(this.ability)) {
                    return;
                }
                // Parts go into the player capability, while the ability goes on the weapon's tag.
                cap.unlockedParts.addAll(this.parts);
                boolean isAbility = AbilityReg.isAbility(this.ability);
                // Any id not registered as an ability is stored under the passive key.
                String key = isAbility ? SweeperWeapon.UNLOCKED_ABILITIES : SweeperWeapon.UNLOCKED_PASSIVES;
                if (!this.ability.isEmpty()) {
                    if (!tag.m_128441_(key)) {
                        // A weapon with no list yet starts from "none" or "nonep", so a first
                        // claim of landmine yields "none,landmine".
                        tag.m_128359_(key, isAbility ? "none" : "nonep");
                    }
                    tag.m_128359_(key, tag.m_128461_(key) + "," + this.ability);
                }
                // Advancing by 1 after a claim, against 2 on a reroll, means the next offer is
                // rolled from a different seed.
                cap.lootSeed++;
                // One duck is spent per claim; once it reaches 0, further packets return early at
                // the check above.
                tag.m_128405_(SweeperWeapon.BONUS_DUCKS, tag.m_128451_(SweeperWeapon.BONUS_DUCKS) - 1);
            }
        });
        return true;
    }
}
