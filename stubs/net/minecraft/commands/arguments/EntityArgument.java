// Stand-in for Minecraft's EntityArgument: only what weaponmaster uses.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String s = "@" + reader.readUnquotedString();
            // Only @p and @s are accepted, where Minecraft also takes @a, @e, @r and bracketed
            // options.
            if (!s.equals("@p") && !s.equals("@s")) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type '" + s + "'", reader);
            }
            return new EntitySelector(s);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name or a selector", reader);
        return new EntitySelector(name);
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>(List.of("@p", "@s"));
        if (context.getSource() instanceof CommandSourceStack source)
            for (ServerPlayer p : source.level.m_6907_()) names.add(p.m_5446_().getString());
        return SharedSuggestionProvider.m_82970_(names, builder);
    }
}
