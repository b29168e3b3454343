// Stand-in for net.minecraft.server.players.PlayerList, which this project cannot fetch.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Online players in join order, operator levels, and each player's saved data (what playerdata/*.dat holds:
 * Entity.saveWithoutId on logout/save, Entity.load on the next join).
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new LinkedHashMap<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
    public String[] getPlayerNamesArray() { return players.stream().map(p -> p.getGameProfile().getName()).toArray(String[]::new); }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Host hook for a joining player (vanilla: placeNewPlayer(Connection, ServerPlayer, CommonListenerCookie)):
     * caches the profile, loads the player's saved data if any, adds it to its level and the list, and fires
     * PlayerLoggedInEvent.
     */
    public void placeNewPlayer(ServerPlayer player) {
        server.getProfileCache().add(player.getGameProfile());
        CompoundTag saved = playerData.get(player.getUUID());
        if (saved != null) player.load(saved.copy());
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaving: PlayerLoggedOutEvent, its open menu closes (handing back what it holds), then its data is saved and it leaves the level and the list. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.doCloseContainer();
        save(player);
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) remove(p);
    }

    /**
     * Respawns a dead player as vanilla does: the old object leaves its level and the list, a new ServerPlayer
     * takes its place at the overworld spawn (restoreFrom copies what survives, same entity id), then
     * PlayerRespawnEvent. The caller must use the returned player from now on.
     */
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData, Entity.RemovalReason reason) {
        int index = players.indexOf(player);
        players.remove(player);
        player.serverLevel().removePlayerImmediately(player, reason);
        // Beds and respawn anchors are ignored; vanilla respawns at the player's set respawn point
        // when it has one.
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer(server, level, player.getGameProfile(), player.clientInformation());
        fresh.restoreFrom(player, keepAllPlayerData);
        fresh.setId(player.getId());
        BlockPos spawn = level.getSharedSpawnPos();
        fresh.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        level.addNewPlayer(fresh);
        players.add(index < 0 ? players.size() : index, fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    /**
     * Vanilla also logs the message to the server log; here only players see it.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }

    // ---------------------------------------------------------------- operators

    public void op(GameProfile profile) { ops.put(profile.getId(), server.getOperatorUserPermissionLevel()); }
    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.getId()); }
    /** The stored operator level of a profile, 0 if it is not an operator. */
    public int getOpLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }

    // ---------------------------------------------------------------- player data

    public void save(ServerPlayer player) { playerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag())); }

    /** World-save form: {"players": {uuid: data}, "ops": {uuid: level}}. */
    public CompoundTag saveToTag() {
        for (ServerPlayer p : players) save(p);
        CompoundTag root = new CompoundTag(), data = new CompoundTag(), opTag = new CompoundTag();
        playerData.forEach((id, t) -> data.put(id.toString(), t.copy()));
        ops.forEach((id, lvl) -> opTag.putInt(id.toString(), lvl));
        root.put("players", data);
        root.put("ops", opTag);
        return root;
    }

    public void loadFromTag(CompoundTag root) {
        CompoundTag data = root.getCompound("players"), opTag = root.getCompound("ops");
        for (String k : data.getAllKeys()) playerData.put(UUID.fromString(k), data.getCompound(k).copy());
        for (String k : opTag.getAllKeys()) ops.put(UUID.fromString(k), opTag.getInt(k));
    }
}
