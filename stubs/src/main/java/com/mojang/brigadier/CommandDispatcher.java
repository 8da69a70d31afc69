// Stand-in for Brigadier's CommandDispatcher, which cannot be had here: parses a typed line against
// the registered tree and runs the handler of the node where the input ends.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String token : tokenize(input)) {
            ArgumentBuilder<S, ?> next = null;
            // Literal children match before argument children; a node the source fails is not there.
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.getRequirement().test(source) && child.isLiteral() && child.getName().equals(token)) {
                    next = child;
                    break;
                }
            }
            for (int i = 0; next == null && i < children.size(); i++) {
                ArgumentBuilder<S, ?> child = children.get(i);
                if (child.getRequirement().test(source) && !child.isLiteral()) {
                    // A token that fails to parse throws at once, without trying later argument
                    // children, whereas Brigadier tries every matching sibling before failing.
                    arguments.put(child.getName(), child.getType().parse(token));
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null ? "Unknown command" : "Incorrect argument for command: " + token);
            }
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Splits on spaces; a "quoted string" stays one token, quotes included.
    private static List<String> tokenize(String input) throws CommandSyntaxException {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < input.length()) {
            if (input.charAt(i) == ' ') {
                i++;
                continue;
            }
            // Quoted tokens take no backslash escapes here, and runs of spaces are skipped,
            // whereas Brigadier reads escapes and expects exactly one space between arguments.
            int end = input.charAt(i) == '"' ? input.indexOf('"', i + 1) + 1 : input.indexOf(' ', i);
            if (end == 0) {
                throw new CommandSyntaxException("Unclosed quoted string");
            }
            end = end < 0 ? input.length() : end;
            tokens.add(input.substring(i, end));
            i = end;
        }
        return tokens;
    }
}
