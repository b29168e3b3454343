// Stand-in for net.minecraft.commands.CommandSourceStack, which this project cannot fetch.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final int permissionLevel;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;

    /**
     * Rotation, level and text name are dropped in this stub, unlike Minecraft, which stores them.
     */
    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source; this.worldPosition = worldPosition; this.permissionLevel = permissionLevel;
        this.displayName = displayName; this.server = server; this.entity = entity;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public Vec3 getPosition() { return worldPosition; }
    public MinecraftServer getServer() { return server; }
    @Nullable public Entity getEntity() { return entity; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /** Feedback to the source; when allowLogging, other operators also see it as "[Name: text]". */
    public void sendSuccess(Supplier<Component> supplier, boolean allowLogging) {
        Component message = supplier.get();
        source.sendSystemMessage(message);
        if (allowLogging) broadcastToAdmins(message);
    }

    /**
     * Skips the sendCommandFeedback and logAdminCommands game rules and the gray italic styling,
     * unlike Minecraft.
     */
    private void broadcastToAdmins(Component message) {
        Component line = Component.literal("[" + displayName.getString() + ": " + message.getString() + "]");
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            if (p != entity && server.getPlayerList().isOp(p.getGameProfile())) p.sendSystemMessage(line);
    }

    /**
     * Sent unstyled, unlike Minecraft, which colors failures red.
     */
    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
