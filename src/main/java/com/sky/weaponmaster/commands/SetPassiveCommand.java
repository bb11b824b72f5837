/*
 * Admin command that sets the passive on the target player's held SweeperWeapon. The nested
 * PassiveAregument reads one unquoted word and suggests names from PassiveReg. execute writes that
 * word onto the stack and reports it. parse accepts any word, so a passive missing from PassiveReg
 * is still passed on.
 */
package com.sky.weaponmaster.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.reg.PassiveReg;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class SetPassiveCommand {

    // Registers the command
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requires predicate limits /setpassive to sources that pass the level-2 check.
        dispatcher.register((Commands.m_82127_("setpassive").requires((args) -> {
            return args.m_6761_(2);
        }))
                // The target argument
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        // The passive argument
                        .then(Commands.m_82129_("passive", new PassiveAregument()).executes((command) -> {
                            // The passive is fetched with StringArgumentType.getString because
                            // PassiveAregument yields a plain String.
                            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"), StringArgumentType.getString(command, "passive"));
                        }))));
    }

    // The execution of the command.
    private static int execute(CommandSourceStack source, ServerPlayer serverPlayer, String passive) throws CommandSyntaxException {
        ItemStack stack = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        // Items other than a SweeperWeapon are skipped without feedback, and the result is 0
        // either way.
        if(stack.m_41720_() instanceof SweeperWeapon){
            // setPassive is called statically with the stack, unlike setAbility, which the ability
            // command calls on the item instance.
            SweeperWeapon.setPassive(stack, passive);
            source.m_81354_(Component.m_237110_("command.weaponmaster.setpassive", passive, serverPlayer.m_5446_()), true);
        }

        return 0;
    }

    // Passive argument: a single unquoted word, suggested from the registered passives.
    public static class PassiveAregument implements ArgumentType<String> {
        // Creates a new passive argument.
        public static PassiveAregument passiveArgument(){
            // Same as new PassiveAregument(); register constructs its instance directly.
            return new PassiveAregument();
        }

        // Reads the passive name as an unquoted string.
        @Override
        public String parse(StringReader reader) throws CommandSyntaxException {
            // Only letters, digits, underscore, hyphen, dot and plus are read, so the word ends at
            // the first other character.
            return reader.readUnquotedString();
        }

        // Auto-completion with all registered passives.
        public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder){
            Set<String> passives = PassiveReg.getPassives();
            // A source that is not a SharedSuggestionProvider gets no suggestions.
            return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.m_82970_(passives, builder) : Suggestions.empty();
        }
    }
}
