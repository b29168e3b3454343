// Stand-in for com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType, which this project cannot fetch.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class Dynamic2CommandExceptionType {
    @FunctionalInterface public interface Function { Message apply(Object a, Object b); }
    private final Function function;
    public Dynamic2CommandExceptionType(Function function) { this.function = function; }
    public CommandSyntaxException createWithContext(StringReader reader, Object a, Object b) {
        return new CommandSyntaxException(function.apply(a, b), reader.getString(), reader.getCursor());
    }
}
