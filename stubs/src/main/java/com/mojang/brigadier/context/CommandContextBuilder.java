// Stand-in for com.mojang.brigadier.context.CommandContextBuilder, which this project cannot fetch.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    /**
     * Stores each parsed value as is, where Brigadier stores a ParsedArgument holding the value
     * with its range in the input.
     */
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private final S source;
    private Command<S> command;

    public CommandContextBuilder(S source) { this.source = source; }
    public S getSource() { return source; }
    public CommandContextBuilder<S> withArgument(String name, Object value) { arguments.put(name, value); return this; }
    public CommandContextBuilder<S> withCommand(Command<S> command) { this.command = command; return this; }
    public CommandContextBuilder<S> withNode(CommandNode<S> node) { nodes.add(node); return this; }
    public List<CommandNode<S>> getNodes() { return nodes; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.command = command;
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        return copy;
    }
    public CommandContext<S> build() { return new CommandContext<>(source, new LinkedHashMap<>(arguments), command); }
}
