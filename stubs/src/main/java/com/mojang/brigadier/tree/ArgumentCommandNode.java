// Stand-in for com.mojang.brigadier.tree.ArgumentCommandNode, which this project cannot fetch.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name; this.type = type;
    }
    public String getName() { return name; }

    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException {
        T result = type.parse(reader, contextBuilder.getSource());
        // Stores the bare value. The library wraps it in a ParsedArgument with its cursor range.
        contextBuilder.withArgument(name, result);
        contextBuilder.withNode(this);
    }
    @Override public String toString() { return "<argument " + name + ":" + type + ">"; }
}
