// Stand-in for net.minecraft.network.chat.CommonComponents, which this project cannot fetch.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component EMPTY = Component.empty();
}
