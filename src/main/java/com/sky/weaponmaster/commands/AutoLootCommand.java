/*
 * Resolves every pending bonus reward on the target player's held SweeperWeapon at once. execute
 * reads the player's level capability and repeatedly draws part and ability selections seeded by
 * the capability's lootSeed. It records them in the capability and in the stack's
 * "UnlockedAbilities" tag, then sends level and unlock packets so the client sees the new state.
 * Without the capability, nothing is changed or sent.
 */
package com.sky.weaponmaster.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.UnlockCondition;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.SyncPlayerUnlocksPacket;
import com.sky.weaponmaster.packets.UpdatePlayerLevelPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class AutoLootCommand {
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register((Commands.m_82127_("autoloot").requires((args) -> {
            return args.m_6761_(2);
        })).then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes((command) -> {
            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"));
        })));
    }

    private static int execute(CommandSourceStack source, ServerPlayer player) throws CommandSyntaxException {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if(stack.m_41720_() instanceof SweeperWeapon){
            SweeperWeapon sweeper = (SweeperWeapon) stack.m_41720_();
            if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                // Spend every bonus duck on a round of part and ability unlocks
                CompoundTag tag = stack.m_41784_();
                // The loop ends because each pass lowers the BONUS_DUCKS count by one. At 0 or
                // below it never runs, and the two packets are still sent.
                while (tag.m_128451_(SweeperWeapon.BONUS_DUCKS) > 0){
                    // lootSeed is increased at the end of each pass, so every round draws with a
                    // new seed; reusing it would repeat the same selections each round.
                    int seed = cap.lootSeed;
                    String weaponID = sweeper.getWeaponID();
                    String[] sels = UnlockCondition.getRandomPartsUnlockSelection(player, seed, weaponID, 8);
                    String[] selsAb = UnlockCondition.getRandomAbilitiesUnlockSelection(stack, seed, 3);
                    // Only the first three of the eight drawn part selections are kept, and null
                    // entries are skipped.
                    for (int i = 0; i < 3; i++) {
                        if(sels[i] != null) {
                            cap.unlockedParts.add(sels[i]);
                        }
                    }
                    // Seeding the tag with "none" makes the stored list comma-joined text. For
                    // example, after two rounds it reads "none,A,B", where A and B are the first
                    // ability drawn in each round.
                    if(!tag.m_128441_("UnlockedAbilities")) tag.m_128359_("UnlockedAbilities", "none");
                    String ulockeds = tag.m_128461_("UnlockedAbilities");
                    tag.m_128359_("UnlockedAbilities", ulockeds + "," + selsAb[0]);
                    cap.lootSeed++;
                    tag.m_128405_(SweeperWeapon.BONUS_DUCKS, tag.m_128451_(SweeperWeapon.BONUS_DUCKS) - 1);
                }
                ModMessages.sendToPlayer(new UpdatePlayerLevelPacket(cap.attackLevel, cap.defenseLevel, cap.mobilityLevel, cap.utilityLevel, cap.bonusDucks), player);
                ModMessages.sendToPlayer(new SyncPlayerUnlocksPacket(player), player);
            }
        }
        return 0;
    }
}
