package com.eltetro.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Server-side, per-player ability cooldowns keyed by {@code player:ability}. */
public final class Cooldowns {

    /** player+ability -> absolute end time in ms. */
    private static final Map<String, Long> ENDS = new HashMap<>();
    /** player+ability -> the cooldown length (ms) it was started with, for fraction math. */
    private static final Map<String, Long> DURATIONS = new HashMap<>();

    private Cooldowns() {
    }

    private static String key(UUID player, String ability) {
        // Keys are built from the player UUID and ability name, so ability names sharing a prefix
        // stay distinct only via the colon.
        return player + ":" + ability;
    }

    public static boolean ready(UUID player, String ability) {
        // A cooldown never started counts as ready.
        return System.currentTimeMillis() >= ENDS.getOrDefault(key(player, ability), 0L);
    }

    public static long remainingMillis(UUID player, String ability) {
        return Math.max(0L, ENDS.getOrDefault(key(player, ability), 0L) - System.currentTimeMillis());
    }

    public static void start(UUID player, String ability, int seconds) {
        long ms = seconds * 1000L;
        ENDS.put(key(player, ability), System.currentTimeMillis() + ms);
        // The stored duration is at least 1 ms so fraction math never divides by zero.
        DURATIONS.put(key(player, ability), Math.max(1L, ms));
    }

    /** Fraction of the cooldown already elapsed, 0..1 (1 = ready). */
    public static float fractionReady(UUID player, String ability) {
        long rem = remainingMillis(player, ability);
        if (rem <= 0) return 1f;
        // If no duration is stored, it falls back to the remaining time, giving fraction 0.
        long dur = DURATIONS.getOrDefault(key(player, ability), rem);
        return Math.max(0f, Math.min(1f, 1f - (float) rem / Math.max(1L, dur)));
    }

    /** Shrinks the remaining cooldown by a fraction 0..1. */
    public static void reduceFraction(UUID player, String ability, double fraction) {
        String k = key(player, ability);
        long end = ENDS.getOrDefault(k, 0L);
        long now = System.currentTimeMillis();
        // An expired or absent cooldown is left unchanged.
        if (end <= now) return;
        long remaining = end - now;
        // Fraction is clamped to 0..1, e.g. 10 s remaining with 0.3 leaves 7 s; DURATIONS is not
        // changed, so the fraction ready jumps forward.
        ENDS.put(k, now + (long) (remaining * (1 - Math.max(0, Math.min(1, fraction)))));
    }
}
