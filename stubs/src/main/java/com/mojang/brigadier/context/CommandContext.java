// Stand-in for com.mojang.brigadier.context.CommandContext, which this project cannot fetch.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;

public class CommandContext<S> {
    /**
     * Lacks Brigadier's byte, short and char entries, so getArgument(name, short.class) throws
     * here where Brigadier returns the boxed Short.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVES = Map.of(int.class, Integer.class, long.class, Long.class,
            boolean.class, Boolean.class, double.class, Double.class, float.class, Float.class);
    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source; this.arguments = arguments; this.command = command;
    }
    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Class<?> wrapped = PRIMITIVES.getOrDefault(clazz, clazz);
        if (!wrapped.isAssignableFrom(value.getClass()))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        return (V) value;
    }
}
