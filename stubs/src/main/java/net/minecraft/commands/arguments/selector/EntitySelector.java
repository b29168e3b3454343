// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector, which this project cannot fetch: a player name, a UUID, or @p/@a/@r/@s/@e/@n without options.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class EntitySelector {
    private final int maxResults;
    private final boolean includesEntities;
    private final boolean usesSelector;
    private final char type;
    @Nullable private final String playerName;
    @Nullable private final UUID entityUUID;

    public EntitySelector(int maxResults, boolean includesEntities, boolean usesSelector, char type, @Nullable String playerName, @Nullable UUID entityUUID) {
        this.maxResults = maxResults; this.includesEntities = includesEntities; this.usesSelector = usesSelector;
        this.type = type; this.playerName = playerName; this.entityUUID = entityUUID;
    }

    public int getMaxResults() { return maxResults; }
    public boolean includesEntities() { return includesEntities; }
    public boolean isSelfSelector() { return type == 's'; }

    private void checkPermissions(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector && !source.hasPermission(2)) throw EntityArgument.ERROR_SELECTORS_NOT_ALLOWED.create();
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = findPlayers(source);
        if (list.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return list.get(0);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        checkPermissions(source);
        List<ServerPlayer> out = new ArrayList<>();
        var playerList = source.getServer().getPlayerList();
        if (playerName != null) {
            ServerPlayer p = playerList.getPlayerByName(playerName);
            if (p != null) out.add(p);
            return out;
        }
        if (entityUUID != null) {
            ServerPlayer p = playerList.getPlayer(entityUUID);
            if (p != null) out.add(p);
            return out;
        }
        if (type == 's') {
            if (source.getEntity() instanceof ServerPlayer p) out.add(p);
            return out;
        }
        for (ServerPlayer p : playerList.getPlayers()) if (type == 'a' || p.isAlive()) out.add(p);
        if (type == 'p' || type == 'n') out.sort(Comparator.comparingDouble(p -> p.distanceToSqr(source.getPosition())));
        if (type == 'r') java.util.Collections.shuffle(out);
        return out.size() > maxResults ? new ArrayList<>(out.subList(0, maxResults)) : out;
    }
}
