// Stand-in for Brigadier's CommandDispatcher: only what weaponmaster uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // The first child that parses wins, with no retry of later siblings if deeper parsing
        // fails; Brigadier tries every relevant child and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : node.children) {
            if (!child.requirement.test(context.getSource())) continue;
            reader.setCursor(start);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                return child;
            } catch (CommandSyntaxException e) {
                if (!(child instanceof LiteralArgumentBuilder)) error = e;
            }
        }
        reader.setCursor(start);
        throw error != null ? error : new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader);
    }

    private static StringReader reader(String input) {
        StringReader reader = new StringReader(input);
        if (reader.canRead() && reader.peek() == '/') reader.skip();
        return reader;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = reader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        while (true) {
            node = next(node, reader, context);
            if (!reader.canRead()) break;
            reader.skip();
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command", reader);
        return node.command.run(context);
    }

    /**
     * Takes the raw input and source, where Brigadier takes a ParseResults; any parse error here
     * gives empty suggestions.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = reader(input);
        CommandContext<S> context = new CommandContext<>(source);
        List<String> list = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = root;
            while (reader.getRemaining().indexOf(' ') >= 0) {
                node = next(node, reader, context);
                if (reader.canRead()) reader.skip();
            }
            for (ArgumentBuilder<S, ?> child : node.children)
                if (child.requirement.test(source))
                    list.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, reader.getCursor())).join().getList());
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
