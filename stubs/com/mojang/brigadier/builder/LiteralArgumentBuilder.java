// Stand-in for Brigadier's LiteralArgumentBuilder: only what weaponmaster uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /**
     * Brigadier matches literals in LiteralCommandNode, not the builder; the rule is alike: the
     * literal, then a space or end of input.
     */
    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        if (!rest.startsWith(literal) || rest.length() > literal.length() && rest.charAt(literal.length()) != ' ')
            throw new CommandSyntaxException("Expected literal " + literal, reader);
        reader.setCursor(reader.getCursor() + literal.length());
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return literal.startsWith(builder.getRemaining().toLowerCase()) ? builder.suggest(literal).buildFuture() : Suggestions.empty();
    }
}
