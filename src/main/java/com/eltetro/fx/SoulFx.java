/*
 * Turns server-side effect requests into Visual Quasar packets. Each public helper reduces its
 * colour arguments to a 0xRRGGBB int with toRgb, or uses a fixed colour. It then calls quasar once
 * per effect, at a point derived from its arguments. quasar maps the colour to a theme name
 * through theme, appends that name to a base id such as spark or ring, and sends one S2CQuasar to
 * players within RANGE blocks of the point. rgb and toRgb convert between packed ints and 0..1
 * vectors, and trail is the only helper that keeps running after it returns, repeating through
 * SBScheduler until its projectile is gone.
 */
package com.eltetro.fx;

import com.eltetro.SBRef;
import com.eltetro.core.SBScheduler;
import com.eltetro.net.S2CQuasar;
import com.eltetro.net.SBNetwork;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.ItemTier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Server → client effect calls.
 *
 * <p>Every helper sends one or more {@link S2CQuasar} packets to nearby players; the shape and
 * count arguments are accepted for call-site compatibility but only the position and colour are used.
 */
public final class SoulFx {

    /**
     * Static helpers only, so the constructor is private and the class is never instantiated.
     */
    private SoulFx() {}

    /**
     * WHITE is rgb(0xFFFFFF), which gives (1, 1, 1). SIZE and COUNT are plain constants for
     * callers to pass into the size and count parameters.
     */
    public static final Vector3f WHITE = rgb(0xFFFFFF);
    public static final float SIZE = 1.0f;
    public static final float COUNT = 1.0f;

    /** Broadcast radius for effect packets. */
    private static final double RANGE = 64.0;

    // ── colours ──────────────────────────────────────────────────────────

    public static Vector3f rgb(int hex) {
        // Unpacks each 8-bit channel and divides by 255, so 0xFF8000 gives (1.0, about 0.502,
        // 0.0). Bits above 0xFFFFFF are dropped by the masks.
        return new Vector3f(((hex >> 16) & 0xFF) / 255f, ((hex >> 8) & 0xFF) / 255f, (hex & 0xFF) / 255f);
    }

    /**
     * A null tier falls back to the same constant that tierColorRgb uses, so the vector and int
     * forms of a colour always agree.
     */
    public static Vector3f tierColor(ItemTier tier) {
        return rgb(tier == null ? 0xE6E6E6 : tier.rgb());
    }

    public static int tierColorRgb(ItemTier tier) {
        return tier == null ? 0xE6E6E6 : tier.rgb();
    }

    // ── theme routing ────────────────────────────────────────────────────

    /**
     * Play the named Visual Quasar effect client-side by sending one {@link S2CQuasar}.
     * Effect ids are {@code <base>_<theme>} (e.g. {@code aura_jungle}).
     *
     * @param base  base id minus theme (e.g. {@code "spark"}, {@code "pillar"})
     * @param rgb   accent colour 0xRRGGBB (routes to a theme)
     */
    public static void quasar(ServerLevel l, Vec3 at, String base, int rgb) {
        // A null level or position makes the call a silent no-op, and no packet is sent.
        if (l == null || at == null) return;
        SBNetwork.toNear(l, at.x, at.y, at.z, RANGE,
            new S2CQuasar(SBRef.id(base + "_" + theme(rgb)), at.x, at.y, at.z));
    }

    /** Fallback anchor colours (5 themes) that an unlisted accent colour snaps to. */
    private static final int[] ANCHOR =
        {0x8B5CFF, 0xFFB020, 0x30D6D6, 0xFF5A1E, 0x9B2FBF};
    /**
     * THEME is index-aligned with ANCHOR, so the nearest anchor's index i selects THEME[i]. The
     * two arrays must stay the same length and in the same order.
     */
    private static final String[] THEME =
        {"violet", "gold", "cyan", "ember", "curse"};

    /**
     * Route an accent colour to a theme id: known palette colours map directly, anything else goes
     * to the nearest anchor (squared-RGB distance).
     */
    public static String theme(int rgb) {
        // Only the low 24 bits are compared, so an alpha byte in the argument does not stop an
        // exact palette match. Each case label must be a compile-time constant, and an exact match
        // wins before any distance is measured.
        switch (rgb & 0xFFFFFF) {
            case ItemTier.RARE_RGB: return "cyan";
            case AltarBiome.SPRUCE_FOREST_TINT: return "spruce";
            case AltarBiome.SWAMP_TINT: return "swamp";
            case AltarBiome.WATER_TINT: return "tide";
            case AltarBiome.JUNGLE_TINT: return "jungle";
            case ItemTier.COMMON_RGB: return "frost";
            case AltarBiome.SNOWY_MOUNTAIN_TINT: return "snow";
            case AltarBiome.MUSHROOM_FIELDS_TINT: return "mycelium";
            case ItemTier.MYTHICAL_RGB: return "prism";
            case AltarBiome.NETHER_TINT: return "nether";
            case AltarBiome.FLOWER_PLAINS_TINT: return "flower";
            case ItemTier.LEGENDARY_RGB: return "gold";
            default: {
                // bestD starts at Long.MAX_VALUE so that the first anchor always becomes the
                // provisional best.
                int best = 0; long bestD = Long.MAX_VALUE;
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                for (int i = 0; i < ANCHOR.length; i++) {
                    int ar = (ANCHOR[i] >> 16) & 0xFF, ag = (ANCHOR[i] >> 8) & 0xFF, ab = ANCHOR[i] & 0xFF;
                    // This is the squared Euclidean RGB distance, and no square root is taken
                    // because only the ordering matters. For example, 0xFF0000, if it matches no
                    // listed case, scores 9000 against the ember anchor, 32000 against gold and
                    // 48690 against curse, so ember is chosen.
                    long d = (long) (r - ar) * (r - ar) + (long) (g - ag) * (g - ag) + (long) (b - ab) * (b - ab);
                    // The comparison is strict, so on a tie the anchor that appears earlier in
                    // ANCHOR wins.
                    if (d < bestD) { bestD = d; best = i; }
                }
                return THEME[best];
            }
        }
    }

    /** 0xRRGGBB from a (0..1) colour vector. */
    public static int toRgb(Vector3f v) {
        // Each channel is clamped on its own, so vectors with components outside 0..1 still pack
        // into a valid 24-bit value.
        int r = clamp8(v.x), g = clamp8(v.y), b = clamp8(v.z);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp8(float f) {
        // Rounds rather than truncates, so 0.5 gives 128, not 127. Results are clamped to 0..255,
        // and NaN rounds to 0.
        return Math.max(0, Math.min(255, Math.round(f * 255)));
    }

    // ── compat primitives (colour vector → themed Quasar) ─────────────────

    public static void dust(ServerLevel l, Vec3 at, Vector3f c, float size, int count, double spread) {
        // The colour vector is packed and routed through theme, so the colour chooses the theme
        // variant and is not sent to the client.
        quasar(l, at, "spark", toRgb(c));
    }

    public static void dustPoint(ServerLevel l, Vec3 at, Vector3f c, float size) {
        quasar(l, at, "spark", toRgb(c));
    }

    public static void transition(ServerLevel l, Vec3 at, Vector3f from, Vector3f to, float size, int count, double spread) {
        // Only the end colour `to` reaches quasar, and `from` has no effect on which theme is
        // chosen.
        quasar(l, at, "spark", toRgb(to));
    }

    // ── themed particle types → single themed Quasar base effects ────────

    public static void rune(ServerLevel l, Vec3 at, int count, double spread)   { quasar(l, at, "rune", 0xB98CFF); }
    public static void spark(ServerLevel l, Vec3 at, int count, double spread)  { quasar(l, at, "spark", 0xFFD24A); }
    /**
     * ember sends the spark base. Its fixed colour is what sets it apart from spark, because it
     * routes to a different theme.
     */
    public static void ember(ServerLevel l, Vec3 at, int count, double spread)  { quasar(l, at, "spark", 0x9B2FBF); }

    // ── multi-particle shapes → single themed Visual Quasar effect ────────

    public static void aura(ServerLevel l, Vec3 at, Vector3f c)                  { quasar(l, at, "aura", toRgb(c)); }
    public static void shockwave(ServerLevel l, Vec3 at)                         { quasar(l, at, "nova", 0xC9A0FF); }
    public static void curseShockwave(ServerLevel l, Vec3 at)                    { quasar(l, at, "nova", 0x9B2FBF); }
    public static void pillar(ServerLevel l, Vec3 base, double height)           { quasar(l, base, "pillar", 0xB98CFF); }
    public static void ritualBeam(ServerLevel l, Vec3 base, Vector3f c, double height){ quasar(l, base, "pillar", toRgb(c)); }

    public static void ring(ServerLevel l, Vec3 center, double radius, int points, Vector3f c, float size) {
        quasar(l, center, "ring", toRgb(c));
    }

    public static void doubleRing(ServerLevel l, Vec3 center, double radius, int points, Vector3f inner, Vector3f outer, float size) {
        // Two packets are sent to the same point, with the outer colour first and the inner colour
        // second.
        quasar(l, center, "ring", toRgb(outer));
        quasar(l, center, "ring", toRgb(inner));
    }

    /**
     * Three packets are sent to the same centre: a nova and a shatter in the main colour, and a
     * ring in the accent colour.
     */
    public static void nova(ServerLevel l, Vec3 center, Vector3f c, Vector3f accent, double radius, int rings) {
        quasar(l, center, "nova", toRgb(c));
        quasar(l, center, "ring", toRgb(accent));
        quasar(l, center, "shatter", toRgb(c));
    }

    public static void beam(ServerLevel l, Vec3 from, Vec3 to, Vector3f c, Vector3f accent, float size) {
        // Trail at the start, spark at the midpoint, impact at the end.
        Vec3 mid = from.add(to).scale(0.5);
        quasar(l, from, "trail", toRgb(c));
        quasar(l, mid, "spark", toRgb(accent));
        quasar(l, to, "impact", toRgb(c));
    }

    public static void impact(ServerLevel l, Vec3 at, Vector3f c, Vector3f accent) {
        quasar(l, at, "impact", toRgb(c));
        quasar(l, at, "spark", toRgb(accent));
    }

    public static void shatter(ServerLevel l, Vec3 center, int rays, double length, Vector3f c, Vector3f accent) {
        quasar(l, center, "shatter", toRgb(c));
    }

    public static void verticalStrike(ServerLevel l, Vec3 target, double height, Vector3f c, Vector3f accent) {
        // The trail is placed `height` blocks straight above the target, and the impact is placed
        // on the target itself.
        quasar(l, target.add(0, height, 0), "trail", toRgb(accent));
        quasar(l, target, "impact", toRgb(c));
    }

    public static void vineCoil(ServerLevel l, Vec3 target, double height, double startRadius, Vector3f c, Vector3f accent) {
        // The pillar at the target uses the accent colour, and the spark at the top of the coil
        // uses the main colour.
        quasar(l, target, "pillar", toRgb(accent));
        quasar(l, target.add(0, height, 0), "spark", toRgb(c));
    }

    public static void helix(ServerLevel l, Vec3 base, double radius, double height, int turns, int perTurn, Vector3f a, Vector3f b) {
        quasar(l, base, "pillar", toRgb(a));
        // The vortex sits halfway up the helix, at base plus height * 0.5.
        quasar(l, base.add(0, height * 0.5, 0), "vortex", toRgb(b));
    }

    public static void guardArc(ServerLevel l, Player p, double radius, double arcDeg, Vector3f c, float size) {
        // The ring is placed one block above the player's feet position, whatever the radius or
        // arc arguments are.
        quasar(l, p.position().add(0, 1.0, 0), "ring", toRgb(c));
    }

    public static void slashArc(ServerLevel l, Player p, double range, double arcDeg, Vector3f c, Vector3f accent, double y) {
        // The effect is placed 55% of range ahead of the eyes along the horizontal look direction,
        // so looking up or down does not lift or lower it.
        quasar(l, p.getEyePosition().add(flatLook(p).scale(range * 0.55)), "shatter", toRgb(c));
    }

    public static void converge(ServerLevel l, Player p, double range, double spreadDeg, Vector3f c, Vector3f accent) {
        // Like slashArc, but the cast effect is placed at half of range along the flattened look
        // direction.
        quasar(l, p.getEyePosition().add(flatLook(p).scale(range * 0.5)), "cast", toRgb(c));
    }

    // ── casting shapes ───────────────────────────────────────────────────

    public static void expandingSlam(ServerLevel l, Vec3 center, double maxRadius, Vector3f c, Vector3f accent) {
        // Sends a nova in the main colour and a shatter in the accent colour, both at the centre.
        quasar(l, center, "nova", toRgb(c));
        quasar(l, center, "shatter", toRgb(accent));
    }

    public static void vortex(ServerLevel l, Vec3 center, double maxRadius, Vector3f c, Vector3f accent) {
        quasar(l, center, "vortex", toRgb(c));
    }

    /**
     * The summon and pillar effects share the centre, and the nova is placed 3.2 blocks above it.
     * All three use c, so accent has no effect.
     */
    public static void ritualSummon(ServerLevel l, Vec3 center, Vector3f c, Vector3f accent) {
        quasar(l, center, "summon", toRgb(c));
        quasar(l, center, "pillar", toRgb(c));
        quasar(l, center.add(0, 3.2, 0), "nova", toRgb(c));
    }

    /**
     * Sends a trail effect at {@code projectile}'s position every 2 ticks via {@link SBScheduler},
     * cancelling the task once the projectile is removed or no longer alive.
     */
    public static void trail(ServerLevel l, Entity projectile, Vector3f c, Vector3f accent) {
        // The colour is packed once here, and every repeat reuses it.
        int col = toRgb(c);
        // The one-element array lets the lambda reach the task handle, which only exists once
        // runRepeating returns.
        final SBScheduler.Task[] task = new SBScheduler.Task[1];
        task[0] = SBScheduler.runRepeating(0, 2, 100, i -> {
            // The null check covers a run that happens before task[0] has been assigned. In that
            // case the run simply returns without sending anything.
            if (projectile.isRemoved() || !projectile.isAlive()) { if (task[0] != null) task[0].cancel(); return; }
            quasar(l, projectile.position(), "trail", col);
        });
    }

    /**
     * Drops the vertical component of the look vector and normalises what remains to a horizontal
     * unit vector.
     */
    private static Vec3 flatLook(Player p) {
        Vec3 d = p.getLookAngle();
        d = new Vec3(d.x, 0, d.z);
        // When the player looks straight up or down, the flattened vector is near zero, so it
        // falls back to +Z instead of normalising a zero vector.
        return d.lengthSqr() < 1.0e-6 ? new Vec3(0, 0, 1) : d.normalize();
    }
}
