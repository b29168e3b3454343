package com.eltetro.client;

import com.eltetro.net.S2CHudSync;

/**
 * The last {@link S2CHudSync} received. Read by {@link AbilityHud}.
 *
 * Edge-detect "just became ready" per slot so the HUD can flash a 450ms
 * outline when an ability becomes ready (the "YES, click now" cue).
 */
public final class ClientHudState {

    private ClientHudState() {
    }

    private static volatile S2CHudSync last = null;
    /**
     * Both fields are written by accept and read on the render thread; only last is volatile.
     */
    private static long receivedAtMs = 0L;

    /**
     * Starting true means the first ready message after load does not count as a rising edge.
     */
    private static boolean prevMinorReady = true;
    private static boolean prevUltReady = true;
    /**
     * Starting at 0, the age is huge until the first edge, so no flash shows.
     */
    private static long minorReadyFlashMs = 0L;
    private static long ultReadyFlashMs   = 0L;

    public static void accept(S2CHudSync msg) {
        // Edge-detect rising ready against the previous message's flags, then
        // snapshot the new readiness flags onto the prev pair.
        //
        // No flash while there is no soul, so gaining a soul doesn't fire a
        // phantom flash.
        if (msg.hasSoul()) {
            if (msg.minorReady() && !prevMinorReady) minorReadyFlashMs = now();
            if (msg.ultReady() && !prevUltReady)     ultReadyFlashMs   = now();
            prevMinorReady = msg.minorReady();
            prevUltReady   = msg.ultReady();
        } else {
            // Reset snapshot so the first ready state after gaining a soul
            // doesn't misfire either.
            prevUltReady = true;
            prevMinorReady = true;
        }
        last = msg;
        receivedAtMs = now();
    }

    public static S2CHudSync get() { return last; }

    public static boolean stale() {
        // Data older than 3s counts as stale, so the HUD hides when syncs stop.
        return last == null || (now() - receivedAtMs) > 3_000L;
    }

    /** ms since minor most recently transitioned false→true (very large if never). */
    public static long minorReadyFlashAgeMs() { return now() - minorReadyFlashMs; }
    public static long ultReadyFlashAgeMs()   { return now() - ultReadyFlashMs; }

    private static long now() { return System.currentTimeMillis(); }
}
