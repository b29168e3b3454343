/*
 * Keeps timed per-item grants, keyed by item and then player UUID, each storing an absolute
 * wall-clock expiry in milliseconds. Granting again replaces the expiry; has() reports a live
 * grant and deletes an expired one on the way, while consume() removes a grant outright.
 */
package com.eltetro.combat;

import java.util.UUID;

import net.minecraft.world.item.Item;

/** Short-lived per-item grants for players, expiring after a set time. */
public final class Theft {
    private Theft() {}
    private static final java.util.Map<Item, java.util.Map<UUID, Long>> GRANTS = new java.util.HashMap<>();

    public static void grant(Item item, UUID killer, long millis) {
        GRANTS.computeIfAbsent(item, k -> new java.util.HashMap<>())
                .put(killer, System.currentTimeMillis() + millis);
    }

    public static boolean has(Item item, UUID player) {
        java.util.Map<UUID, Long> g = GRANTS.get(item);
        if (g == null) return false;
        Long until = g.get(player);
        if (until == null) return false;
        if (System.currentTimeMillis() > until) { g.remove(player); return false; }
        return true;
    }

    public static void consume(Item item, UUID player) {
        java.util.Map<UUID, Long> g = GRANTS.get(item);
        if (g != null) g.remove(player);
    }
}
