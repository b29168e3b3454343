// Stand-in for com.mojang.brigadier.LiteralMessage, which this project cannot fetch.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;
    public LiteralMessage(String string) { this.string = string; }
    public String getString() { return string; }
    @Override public String toString() { return string; }
}
