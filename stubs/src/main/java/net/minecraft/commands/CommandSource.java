// Stand-in for net.minecraft.commands.CommandSource, which this project cannot fetch.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's feedback (a player, or the server console). */
@FunctionalInterface
public interface CommandSource {
    CommandSource NULL = c -> { };

    void sendSystemMessage(Component component);
    default boolean acceptsSuccess() { return true; }
    default boolean acceptsFailure() { return true; }
    default boolean shouldInformAdmins() { return true; }
}
