// Stand-in for net.minecraft.commands.CommandSource, which this project cannot fetch.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's feedback (a player, or the server console). */
@FunctionalInterface
public interface CommandSource {
    /**
     * Unlike Minecraft's, there are no acceptsSuccess or acceptsFailure checks.
     */
    void sendSystemMessage(Component component);
}
