/*
 * Admin command that writes a chosen ability onto the target player's held SweeperWeapon. The
 * nested AbilityAregument reads the ability as one unquoted word and suggests names from
 * AbilityReg. execute then passes that word to the weapon's setAbility and reports the change.
 * Suggestions only guide typing: parse accepts any word, so a name not registered in AbilityReg
 * still reaches setAbility.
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
import com.sky.weaponmaster.reg.AbilityReg;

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

// The /setability <target> <ability> command
public class SetAbilityCommand {

    // Registers the command
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requires predicate limits /setability to sources that pass the level-2 check.
        dispatcher.register((Commands.m_82127_("setability").requires((args) -> {
            return args.m_6761_(2);
        }))
                // The target argument
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        // The ability argument
                        .then(Commands.m_82129_("ability", new AbilityAregument()).executes((command) -> {
                            // Reading the value back with StringArgumentType.getString works
                            // because AbilityAregument is an ArgumentType<String>, so the parsed
                            // word is stored as a String.
                            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"), StringArgumentType.getString(command, "ability"));
                        }))));
    }

    // The execution of the command.
    private static int execute(CommandSourceStack source, ServerPlayer serverPlayer, String ability) throws CommandSyntaxException {
        ItemStack stack = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        // A held item that is not a SweeperWeapon is ignored silently, and the command still
        // returns 0.
        if(stack.m_41720_() instanceof SweeperWeapon){
            SweeperWeapon sweeper = (SweeperWeapon) stack.m_41720_();
            sweeper.setAbility(stack, ability);
            source.m_81354_(Component.m_237110_("command.weaponmaster.setability", ability, serverPlayer.m_5446_()), true);
        }

        return 0;
    }

    // Ability argument: a single unquoted word, suggested from the registered abilities.
    public static class AbilityAregument implements ArgumentType<String> {
        // Creates a new ability argument.
        public static AbilityAregument abilityArgument(){
            // Same as new AbilityAregument(); register builds its instance directly.
            return new AbilityAregument();
        }

        // Reads the ability name as an unquoted string.
        @Override
        public String parse(StringReader reader) throws CommandSyntaxException {
            // readUnquotedString stops at the first character other than a letter, digit,
            // underscore, hyphen, dot or plus. An ability name with a space or colon therefore
            // cannot be typed here.
            return reader.readUnquotedString();
        }

        // Auto-completion with all registered abilities.
        public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder){
            Set<String> abilities = AbilityReg.getAbilities();
            // Suggestions are offered only when the source is a SharedSuggestionProvider; any
            // other source gets an empty list.
            return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.m_82970_(abilities, builder) : Suggestions.empty();
        }
    }
}
