// Stand-in for com.mojang.brigadier.Message, which this project cannot fetch.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
