/*
 * Admin command /partswap that replaces one part of the target player's held SweeperWeapon. Two
 * nested argument types drive it. PositionAregument suggests every place known for any weapon in
 * PieceReg, and PartAregument reads the already-typed position from the context to suggest only
 * parts registered for that place. execute passes the position and part to the weapon's setPart
 * and reports success or an error based on its boolean result.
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
import com.sky.weaponmaster.reg.PieceReg;

import java.util.HashSet;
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

// Swap part command
public class SwapPartCommand {

    // Registers the command
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requires predicate limits /partswap to sources that pass the level-2 check. The
        // position node must come before the part node, because PartAregument's suggestions read
        // the position argument.
        dispatcher.register((Commands.m_82127_("partswap").requires((args) -> {
            return args.m_6761_(2);
        }))
                // The target argument
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        // The position argument
                        .then(Commands.m_82129_("position", new PositionAregument())
                                // The part argument
                                .then(Commands.m_82129_("part", new PartAregument()).executes((command) -> {
                                            // Both custom argument types yield Strings, so
                                            // StringArgumentType.getString can read each of them
                                            // by name.
                                            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"), StringArgumentType.getString(command, "position"), StringArgumentType.getString(command, "part"));
                                        })))));
    }

    // The execution of the command.
    private static int execute(CommandSourceStack source, ServerPlayer serverPlayer, String position, String part) throws CommandSyntaxException {
        ItemStack stack = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        if(stack.m_41720_() instanceof SweeperWeapon){
            SweeperWeapon sweeper = (SweeperWeapon) stack.m_41720_();
            // A false result from setPart is the only failure path: the sender gets an error and
            // the command returns -1. Success, and a held item that is not a SweeperWeapon, both
            // return 0.
            if(sweeper.setPart(stack, position, part))
                source.m_81354_(Component.m_237110_("command.weaponmaster.setpart", serverPlayer.m_5446_(), position, part), true);
            else {
                source.m_81352_(Component.m_237115_("No valid part found."));
                return -1;
            }
        }

        return 0;
    }

    // Position argument: a single unquoted word, suggested from the places of all registered weapons.
    public static class PositionAregument implements ArgumentType<String> {
        // Creates a new position argument.
        public static PositionAregument posArgument(){
            // Same as new PositionAregument(); register builds its instance directly.
            return new PositionAregument();
        }

        // Reads the position as an unquoted string.
        @Override
        public String parse(StringReader reader) throws CommandSyntaxException {
            // A position must be one word of letters, digits, underscore, hyphen, dot or plus.
            return reader.readUnquotedString();
        }

        // Auto-completion with every place of every registered weapon.
        public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder){
            // A HashSet merges places shared by several weapons, so a place that two weapons both
            // have is suggested only once.
            Set<String> list = new HashSet<>();
            Set<String> weapons = PieceReg.getWeapons();
            for (String weapon : weapons) {
                Set<String> places = PieceReg.getPlaces(weapon);
                list.addAll(places);
            }
            return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.m_82970_(list, builder) : Suggestions.empty();
        }
    }

    // Part argument: a single unquoted word, suggested from the parts fitting the chosen position.
    public static class PartAregument implements ArgumentType<String> {
        // Creates a new part argument.
        public static PartAregument partArgument(){
            // Same as new PartAregument(); register builds its instance directly.
            return new PartAregument();
        }

        // Reads the part name as an unquoted string.
        @Override
        public String parse(StringReader reader) throws CommandSyntaxException {
            return reader.readUnquotedString();
        }

        // Auto-completion with the parts of every weapon that has the given position.
        public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder){
            Set<String> list = new HashSet<>();
            Set<String> weapons = PieceReg.getWeapons();
            // Suggestions for part are only requested after position has been parsed, so the typed
            // position can be read from the context by name.
            String truePlace = context.getArgument("position", String.class);
            for (String weapon : weapons) {
                Set<String> places = PieceReg.getPlaces(weapon);
                // Every place of every weapon is compared with the typed one. A weapon without
                // that place adds nothing, and when no weapon matches, the list stays empty and no
                // parts are suggested.
                for(String place : places){
                    if(place.equals(truePlace)){
                        Set<String> parts = PieceReg.getParts(weapon, truePlace);
                        // Parts registered under the same place for different weapons are merged
                        // by the set, so each part name is offered once.
                        list.addAll(parts);
                    }
                }
            }
            // Unlike the other suggesters, this one builds suggestions without first checking for
            // a SharedSuggestionProvider source.
            return SharedSuggestionProvider.m_82970_(list, builder);
        }
    }
}
