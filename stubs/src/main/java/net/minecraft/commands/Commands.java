// Stand-in for net.minecraft.commands.Commands, which this project cannot fetch.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** The server's command dispatcher; mods add their commands through RegisterCommandsEvent. */
public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only commands added through the event exist here; Minecraft registers its own commands
        // first.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
    }

    public static CommandBuildContext createValidationContext(HolderLookup.Provider provider) { return CommandBuildContext.simple(provider); }
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command typed in chat or the console; a leading '/' is dropped. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(command, source), command);
    }

    /** Errors are shown to the source as Minecraft shows them: the message, then the input from ten characters before the error on, marked <--[HERE]. */
    public void performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                StringBuilder sb = new StringBuilder();
                if (i > 10) sb.append("...");
                sb.append(e.getInput(), Math.max(0, i - 10), i);
                sb.append(e.getInput().substring(i));
                // Plain text here; Minecraft greys the context, underlines the rest in red and
                // makes it clickable.
                source.sendFailure(Component.literal(sb.append("<--[HERE]").toString()));
            }
        } catch (Exception e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
            e.printStackTrace();
        }
    }
}
