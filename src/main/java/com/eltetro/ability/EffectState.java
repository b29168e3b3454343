package com.eltetro.ability;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Transient in-memory effect state keyed by player or entity UUID: timed charges and riders
 * such as Parry, Reflect, Ward and Mark.
 */
public final class EffectState {
    private EffectState() {}

    // ---- Generic effect state records ----

    /** A caster's mark on a target, valid until {@code until}. */
    public record Mark(UUID targetId, long until) {}
    /** Reflect a portion of incoming damage back to its attacker. */
    public record Reflect(double percent, long until) {}
    /** A timed ward against a specific attacker, with a damage {@code reduction} value. */
    public record Ward(UUID attackerId, long until, double reduction) {}

    /**
     * Each map holds at most one entry per player UUID, so a new grant replaces any earlier one
     * rather than stacking. Entries are dropped only when they are read after expiry or consumed.
     */
    private static final Map<UUID, Reflect> REFLECT = new HashMap<>();
    private static final Map<UUID, Ward> WARDS = new HashMap<>();
    private static final Map<UUID, Mark> MARKS = new HashMap<>();
    /**
     * Stores the absolute expiry time in epoch milliseconds, for example a grant of 500 ms at time
     * 1000 stores 1500.
     */
    private static final Map<UUID, Long> PARRY_UNTIL = new HashMap<>();

    /**
     * One mark per caster on a specific target. {@code bonus} is the extra damage fraction:
     * a {@code bonus} of {@code 0.5} gives a multiplier of 1.5 (1 + 0.5). A {@code bonus} of
     * {@code 0.0} is harmless.
     */
    public record SoulMark(UUID targetId, long until, double bonus) {}

    private static long now() { return System.currentTimeMillis(); }

    // ---- Parry ----

    public static void grantParry(Player p, long millis) {
        PARRY_UNTIL.put(p.getUUID(), now() + millis);
    }

    /** Returns and consumes the parry charge. */
    public static boolean consumeParry(Player p) {
        Long until = PARRY_UNTIL.get(p.getUUID());
        // Expiry uses a strict comparison, so a charge still counts at exactly its expiry
        // millisecond. An expired entry is left in the map here and is overwritten by the next
        // grant.
        if (until == null || now() > until) return false;
        PARRY_UNTIL.remove(p.getUUID());
        return true;
    }

    // ---- Reflect ----

    public static void grantReflect(Player p, long millis, double percent) {
        REFLECT.put(p.getUUID(), new Reflect(percent, now() + millis));
    }

    public static Reflect getReflect(Player p) {
        Reflect r = REFLECT.get(p.getUUID());
        if (r == null) return null;
        // Reading an expired entry removes it as a side effect, so a getter call can change map
        // state.
        if (now() > r.until()) { REFLECT.remove(p.getUUID()); return null; }
        return r;
    }

    // ---- Ward ----

    public static void grantWard(Player p, UUID attackerId, long millis, double reduction) {
        WARDS.put(p.getUUID(), new Ward(attackerId, now() + millis, reduction));
    }

    public static Ward getWard(Player p) {
        Ward w = WARDS.get(p.getUUID());
        if (w == null) return null;
        if (now() > w.until()) { WARDS.remove(p.getUUID()); return null; }
        return w;
    }

    // ---- Mark ----

    public static void mark(Player p, UUID targetId, long millis) {
        MARKS.put(p.getUUID(), new Mark(targetId, now() + millis));
    }

    public static Mark getMark(Player p) {
        Mark m = MARKS.get(p.getUUID());
        if (m == null) return null;
        if (now() > m.until()) { MARKS.remove(p.getUUID()); return null; }
        return m;
    }

    // ---- Pursuit ----

    private static final Map<UUID, Long> PURSUIT_UNTIL = new HashMap<>();

    public static void grantPursuit(Player p, long millis) {
        PURSUIT_UNTIL.put(p.getUUID(), now() + millis);
    }

    /** Consumes the pursuit charge only when the victim is the player's marked target. */
    public static boolean consumePursuitBonus(Player p, UUID victimId) {
        Long until = PURSUIT_UNTIL.get(p.getUUID());
        if (until == null || now() > until) return false;
        // Read through getMark, so an expired mark whose entry has not been cleared yet no longer
        // matches the victim.
        Mark m = getMark(p);
        // When the victim is not the marked target, the pursuit charge is kept and can still fire
        // on a later hit against the right target.
        if (m == null || !m.targetId().equals(victimId)) return false;
        PURSUIT_UNTIL.remove(p.getUUID());
        return true;
    }

    // ---- Safeguard ----

    private static final Map<UUID, Long> SAFEGUARD_UNTIL = new HashMap<>();

    public static void grantSafeguard(Player p, long millis) {
        SAFEGUARD_UNTIL.put(p.getUUID(), now() + millis);
    }

    /** Returns and consumes the safeguard charge. */
    public static boolean consumeSafeguard(Player p) {
        Long until = SAFEGUARD_UNTIL.get(p.getUUID());
        if (until == null || now() > until) return false;
        SAFEGUARD_UNTIL.remove(p.getUUID());
        return true;
    }

    // ---- Root ----

    private static final Map<UUID, Long> ROOT_UNTIL = new HashMap<>();

    /** Marks an entity as rooted for the given duration. */
    public static void root(LivingEntity e, long millis) { ROOT_UNTIL.put(e.getUUID(), now() + millis); }

    public static boolean isRooted(LivingEntity e) {
        Long until = ROOT_UNTIL.get(e.getUUID());
        if (until == null) return false;
        // Expired roots are cleared only when isRooted is called for that entity, so anyRooted can
        // report true while every entry has already expired.
        if (now() > until) { ROOT_UNTIL.remove(e.getUUID()); return false; }
        return true;
    }

    /** Cancels horizontal and upward motion; downward motion is kept so gravity still applies. */
    public static void applyRootMotion(LivingEntity e) {
        Vec3 v = e.getDeltaMovement();
        // Math.min keeps only a falling speed, for example a y of -0.3 stays -0.3 and a y of 0.4
        // becomes 0.
        e.setDeltaMovement(0, Math.min(0, v.y), 0);
        // This flags the entity so the game sends the changed velocity to clients.
        e.hurtMarked = true;
    }

    /** Cheap check whether any root entries exist. */
    public static boolean anyRooted() { return !ROOT_UNTIL.isEmpty(); }

    // ---- Strain ledger ----

    /** Recent death timestamps per player, pruned to a caller-supplied window. */
    private static final Map<UUID, Deque<Long>> RECENT_DEATHS = new HashMap<>();

    public static void addStrain(UUID player, long windowMillis) {
        // Timestamps are appended in call order, so the deque stays sorted oldest-first. Pruning
        // depends on that order.
        Deque<Long> dq = RECENT_DEATHS.computeIfAbsent(player, k -> new ArrayDeque<>());
        dq.addLast(now());
        pruneStrain(player, windowMillis);
    }

    public static int strainStacks(UUID player, long windowMillis) {
        pruneStrain(player, windowMillis);
        Deque<Long> dq = RECENT_DEATHS.get(player);
        return dq == null ? 0 : dq.size();
    }

    /** Removes the most recent strain stack, if any. */
    public static boolean easeStrain(UUID player) {
        Deque<Long> dq = RECENT_DEATHS.get(player);
        if (dq == null || dq.isEmpty()) return false;
        // This drops the newest timestamp, not the oldest, so the stacks that remain still expire
        // at their original times.
        dq.pollLast();
        return true;
    }

    private static void pruneStrain(UUID player, long windowMillis) {
        Deque<Long> dq = RECENT_DEATHS.get(player);
        if (dq == null) return;
        // With a window of 60000 ms at time 100000, entries before 40000 are removed. An entry
        // stamped exactly at the cutoff is kept.
        long cutoff = now() - windowMillis;
        while (!dq.isEmpty() && dq.peekFirst() < cutoff) dq.pollFirst();
    }

    // ---- Next-ultimate override ----

    private static final Map<UUID, Integer> NEXT_ULT_OVERRIDE = new HashMap<>();

    public static void setNextUltimateOverride(UUID player, int ultimateIndex) {
        NEXT_ULT_OVERRIDE.put(player, ultimateIndex);
    }

    public static boolean hasNextUltimateOverride(UUID player) {
        return NEXT_ULT_OVERRIDE.containsKey(player);
    }

    /** Returns the pending override index without consuming it, or -1 if none is set. */
    public static int peekNextUltimateOverride(UUID player) {
        return NEXT_ULT_OVERRIDE.getOrDefault(player, -1);
    }

    public static int consumeNextUltimateOverride(UUID player) {
        // Removing the entry makes the override one-shot. A stored value of -1 cannot be told
        // apart from no override.
        Integer v = NEXT_ULT_OVERRIDE.remove(player);
        return v == null ? -1 : v;
    }

    /** Conditions that reference "did you use Ultimate recently" read from here. */
    private static final Map<UUID, Long> LAST_ULTIMATE = new HashMap<>();

    public static void recordUltimateUse(Player p) { LAST_ULTIMATE.put(p.getUUID(), now()); }

    public static boolean usedUltimateWithin(UUID player, long windowMillis) {
        Long at = LAST_ULTIMATE.get(player);
        // Unlike the charges, the end of this window is inclusive, and the timestamp entry is
        // never removed.
        return at != null && now() - at <= windowMillis;
    }

    // ---- Soul Marks (deduplicated per caster→target) ----

    private static final Map<String, SoulMark> SOUL_MARKS = new HashMap<>();

    /**
     * Caster and target are combined into one key, so each caster keeps a separate mark on a
     * target. Re-marking the same pair replaces the old mark, including its bonus.
     */
    private static String markKey(UUID caster, UUID target) { return caster + ">" + target; }

    /** Marks (or refreshes) a target with a damage-amplification bonus. */
    public static void markSoul(UUID caster, UUID targetId, long millis, double bonus) {
        SOUL_MARKS.put(markKey(caster, targetId), new SoulMark(targetId, now() + millis, bonus));
    }

    /** Damage multiplier for a caster hitting a target: {@code 1.0 + bonus} when a live mark exists. */
    public static double soulMarkMultiplier(UUID caster, UUID targetId) {
        SoulMark m = SOUL_MARKS.get(markKey(caster, targetId));
        if (m == null) return 1.0;
        if (now() > m.until()) { SOUL_MARKS.remove(markKey(caster, targetId)); return 1.0; }
        // A bonus of 0.5 gives a multiplier of 1.5. A negative bonus would lower damage.
        return 1.0 + m.bonus();
    }
}
