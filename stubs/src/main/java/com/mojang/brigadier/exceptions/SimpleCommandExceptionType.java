// Stand-in for com.mojang.brigadier.exceptions.SimpleCommandExceptionType, which this project cannot fetch.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
    private final Message message;
    public SimpleCommandExceptionType(Message message) { this.message = message; }
    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
    public CommandSyntaxException createWithContext(StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
    @Override public String toString() { return message.getString(); }
}
