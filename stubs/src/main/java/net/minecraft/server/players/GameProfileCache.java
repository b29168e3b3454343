// Stand-in for net.minecraft.server.players.GameProfileCache, which this project cannot fetch.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/** UUID → profile of every player that ever joined (filled by PlayerList.placeNewPlayer). */
public class GameProfileCache {
    private final Map<UUID, GameProfile> byId = new LinkedHashMap<>();

    /**
     * Memory only; vanilla also saves to disk.
     */
    public void add(GameProfile profile) { byId.put(profile.getId(), profile); }

    public Optional<GameProfile> get(UUID id) { return Optional.ofNullable(byId.get(id)); }

    public Collection<GameProfile> profiles() { return byId.values(); }
}
