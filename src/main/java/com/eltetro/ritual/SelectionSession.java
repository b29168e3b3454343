package com.eltetro.ritual;

import com.eltetro.soul.AltarBiome;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Per-player pending selection (item snapshot and chosen biome), kept in memory only. */
public final class SelectionSession {

    private SelectionSession() {}

    /** @param item deep copy of the stack; never the live stack. */
    public record Pending(ItemStack item, @Nullable AltarBiome biome) {
        @Override
        public @Nullable AltarBiome biome() {
            return biome;
        }
    }

    /**
     * Keyed by player UUID, one pending selection per player; a second set() replaces the first.
     * Plain HashMap, so all access is assumed to stay on one thread.
     */
    private static final Map<UUID, Pending> SESSIONS = new HashMap<>();

    public static void set(UUID player, ItemStack item, @Nullable AltarBiome biome) {
        // Copies the stack so later changes to the player's live item do not alter the snapshot.
        SESSIONS.put(player, new Pending(item.copy(), biome));
    }

    public static @Nullable Pending get(UUID player) {
        return SESSIONS.get(player);
    }

    public static void clear(UUID player) {
        SESSIONS.remove(player);
    }
}
