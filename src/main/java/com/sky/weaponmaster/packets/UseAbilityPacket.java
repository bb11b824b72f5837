/*
 * The client asks the server to use the ability of the weapon in a given hand. The server refuses
 * if the weapon is at its break threshold, the capability is missing, the ability has no charges
 * or the global cooldown is running. Otherwise it sets cooldowns, spends a charge, runs the
 * ability, updates mood and effects, and costs the stack 1 damage. A stack that reaches the
 * threshold has its phantool toggle cleared and plays the break sound.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.AicMoodManager;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.reg.AbilityReg;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class UseAbilityPacket {
    //values
    public InteractionHand hand;

    //methods
    public UseAbilityPacket(InteractionHand hand) {
        this.hand = hand;
    }

    public UseAbilityPacket(FriendlyByteBuf buf) {
        // The hand travels as a single boolean: true for main hand, false for off hand.
        this.hand = buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.hand == InteractionHand.MAIN_HAND);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            ItemStack stack = player.m_21120_(this.hand);
            // This uses the same threshold as a swing. With m_41776_ at 100, a damage value of 99
            // already blocks the ability.
            if (!(stack.m_41720_() instanceof SweeperWeapon) || stack.m_41773_() >= stack.m_41776_() - 1) {
                return;
            }
            if (!player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                return;
            }
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
            String abilityID = stack.m_41784_().m_128461_(SweeperWeapon.ABILITY_ID);
            AbilityAsset ability = AbilityReg.getAbility(abilityID);
            // An ability id with no entry counts as 0 charges, so it cannot be used.
            if (cap.abilityCharges.getOrDefault(abilityID, 0) == 0 || cap.abilityGlobalCooldown > 0) {
                return;
            }
            // The cooldown is 85% of the ability's, truncated: 100 gives 85, and 10 gives 8.5,
            // which becomes 8.
            cap.addCooldown(abilityID, (int) (ability.cooldown * 0.85));
            cap.abilityGlobalCooldown = 3;
            if (ability.cooldown > 0) {
                // A charge is spent only for abilities whose cooldown is above zero.
                cap.dropCharge(abilityID);
            }

            Level level = player.f_19853_;
            ability.use(level, player, this.hand);
            AicMoodManager.useAbility(stack, ability.isPassive());
            ability.spawnRenderEffects(level, player, this.hand);

            // Damage is checked again after the ability runs. Abilities with the id none or
            // phantool cost nothing.
            if (stack.m_41773_() < stack.m_41776_() - 1 && !abilityID.equals("none") && !abilityID.equals("phantool")) {
                stack.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
            }
            // Example: with m_41776_ at 100, a stack at 98 passes the entry check and goes to 99
            // after the cost. It then meets this check, so its phantool toggle is cleared and the
            // break sound plays.
            if (stack.m_41773_() >= stack.m_41776_() - 1) {
                stack.m_41784_().m_128379_(SweeperWeapon.PHANTOOL_TOGGLE, false);
                level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.WEAPON_BREAK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        });
        return true;
    }
}
