/*
 * Registers an admin command that grants weapon experience to a chosen player. The command tree
 * parses a target player and an amount, then hands both to execute, which acts only when that
 * player's main-hand item is a SweeperWeapon.
 */
package com.sky.weaponmaster.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sky.weaponmaster.SweeperWeapon;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class AddExpCommand {
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requires predicate hides the command from sources that fail the level-2 check.
        // IntegerArgumentType.integer(0) rejects negative amounts at parse time, so execute never
        // sees one.
        dispatcher.register((Commands.m_82127_("addweaponexp").requires((args) -> {
            return args.m_6761_(2);
        })).then(Commands.m_82129_("target", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).executes((command) -> {
            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"), IntegerArgumentType.getInteger(command, "amount"));
        }))));
    }

    private static int execute(CommandSourceStack source, ServerPlayer serverPlayer, int amount) throws CommandSyntaxException {
        ItemStack stack = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        // If the held item is anything else, nothing changes and no feedback is sent, yet the
        // result is still 0.
        if(stack.m_41720_() instanceof SweeperWeapon){
            SweeperWeapon.addExpSmartSword(stack, serverPlayer, amount);
            source.m_81354_(Component.m_237110_("command.weaponmaster.addexp", amount, serverPlayer.m_5446_()), true);
        }

        return 0;
    }
}
