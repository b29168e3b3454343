/*
 * Supplies the reusable effects behind the ultimates: armor shred, rooting, damage over time,
 * charges, leap-slams, gaze holds, buff zones, block breaking and effect stripping. Each helper
 * acts on the world at once and leaves any lasting part to SBScheduler, either a delayed undo or a
 * repeating task whose lambda gets a tick counter. Repeating tasks that must stop early hold their
 * own handle in a one-slot array so the lambda can cancel itself. The private flat and breakable
 * helpers are shared by the movement and terrain code.
 */
package com.eltetro.ability.ultimate;

import com.eltetro.SBRef;
import com.eltetro.ability.CombatUtil;
import com.eltetro.config.Tuning;
import com.eltetro.core.SBScheduler;
import com.eltetro.fx.SoulFx;
import com.eltetro.registry.ModMobEffects;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Shared implementations backing many ultimates. */
public final class AbilityHelpers {
    private AbilityHelpers() {}

    // ---------- Stat debuffs ----------
    private static final ResourceLocation SHRED_ID = SBRef.id("armor_shred");

    /** Shred target armor (transient armor penalty) for a duration. */
    public static void shredArmor(LivingEntity target, double amount, int ticks) {
        // Entities without an armor attribute are left untouched.
        AttributeInstance attr = target.getAttribute(Attributes.ARMOR);
        if (attr == null) return;
        AttributeModifier existing = attr.getModifier(SHRED_ID);
        // Removing the old modifier first means a repeat call replaces the shred instead of
        // stacking it. An armor of 10 shredded by 4 and then by 3 ends at 7, not 3.
        if (existing != null) attr.removeModifier(existing);
        attr.addOrUpdateTransientModifier(new AttributeModifier(SHRED_ID, -amount, AttributeModifier.Operation.ADD_VALUE));
        // The captured attribute instance is used later, so the undo works on that entity's armor
        // even after the target moves. It only removes a modifier still carrying the shred id.
        com.eltetro.core.SBScheduler.runLater(ticks, () -> {
            AttributeModifier m = attr.getModifier(SHRED_ID);
            if (m != null) attr.removeModifier(m);
        });
    }

    /** Root the target using the root state, the rooted effect and strong slowness. */
    public static void root(LivingEntity target, int ticks) {
        // Converts ticks to milliseconds at 50 ms per tick, so 40 ticks becomes 2000.
        com.eltetro.ability.EffectState.root(target, ticks * 50L);
        target.addEffect(new MobEffectInstance(ModMobEffects.ROOTED, ticks, 0, true, true));
        // Amplifier 6 is Slowness VII, close to a full stop. It is hidden, so only the rooted
        // effect shows an icon.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, ticks, 6, true, false));
    }

    /** Apply a damaging DoT ("thorns") over time. */
    public static void thornsDoT(ServerLevel level, LivingEntity target, Player source,
                                 double damagePerTick, int durationTicks, int period, Vector3f color) {
        // The one-slot array lets the lambda reach its own task handle, which only exists after
        // runRepeating returns. That is also why ref[0] is null-checked.
        final SBScheduler.Task[] ref = new SBScheduler.Task[1];
        ref[0] = SBScheduler.runRepeating(period, period, durationTicks, tick -> {
            // A dead or removed target ends the task early, so no more damage or particles appear
            // at a stale spot.
            if (target.isRemoved() || !target.isAlive()) { if (ref[0] != null) ref[0].cancel(); return; }
            CombatUtil.hurt(target, source, damagePerTick);
            SoulFx.dustPoint(level, target.getBoundingBox().getCenter(), color, 0.7f);
        });
    }

    // ---------- Movement ----------
    /** Charge straight forward, damaging & sweeping everything in the path. */
    public static void chargeThrough(ServerLevel level, ServerPlayer p, int distance, double damage, Vector3f base, Vector3f accent,
                                     java.util.function.Consumer<LivingEntity> onHit) {
        Vec3 start = p.position();
        Vec3 dir = flat(p);
        // Tracks UUIDs, because the 1.2-radius spheres at neighbouring one-block steps overlap.
        // Without this set, one entity would be hit on several steps.
        java.util.Set<java.util.UUID> hit = new java.util.HashSet<>();
        for (int i = 1; i <= distance; i++) {
            Vec3 step = start.add(dir.scale(i));
            SoulFx.dustPoint(level, step.add(0, 1, 0), base, 0.8f);
            for (LivingEntity le : CombatUtil.entitiesInRadius(level, step, 1.2, p)) {
                if (hit.add(le.getUUID())) {
                    CombatUtil.hurt(le, p, damage);
                    CombatUtil.knockback(le, dir, 0.8, 0.3);
                    SoulFx.impact(level, le.getBoundingBox().getCenter(), base, accent);
                    // The hook is optional and runs once per entity, after damage and knockback.
                    if (onHit != null) onHit.accept(le);
                }
            }
        }
        Vec3 dest = start.add(dir.scale(distance));
        // The caster only moves if the destination block is not a full solid cube. Otherwise they
        // stay at the start, but the path has still been damaged.
        if (!level.getBlockState(net.minecraft.core.BlockPos.containing(dest)).isSolidRender(level, net.minecraft.core.BlockPos.containing(dest))) {
            p.teleportTo(dest.x, dest.y, dest.z);
        }
    }

    /** Leap straight up, then slam on landing (or when the sequence times out). */
    public static void smashSequence(ServerLevel level, ServerPlayer p, double upVel, double slamDamage,
                                     double radius, Vector3f base, Vector3f accent) {
        p.setDeltaMovement(0, upVel, 0);
        p.hasImpulse = true; p.hurtMarked = true;
        // Sends the motion packet at once so the client shows the upward launch.
        p.connection.send(new ClientboundSetEntityMotionPacket(p));
        SoulFx.ring(level, p.position(), 1.0, 14, base, 1f);
        final SBScheduler.Task[] ref = new SBScheduler.Task[1];
        ref[0] = SBScheduler.runRepeating(1, 1, 100, tick -> {
            // Slams on landing, but only after tick 4 so the ground at take-off does not trigger
            // it straight away. The tick >= 99 check forces the slam near the end of the 100 runs
            // even if the player never lands. A removed player also slams where they were.
            if ((p.onGround() && tick > 4) || tick >= 99 || p.isRemoved()) {
                Vec3 c = p.position();
                // Falling adds half the fall distance as bonus damage, capped at 10. A 12-block
                // fall adds 6, and a 30-block fall adds only 10.
                double d = slamDamage + Math.min(10.0, p.fallDistance * 0.5);
                CombatUtil.slam(level, c, radius, d, 0.9, p, null);
                SoulFx.nova(level, c, base, accent, radius, 5);
                // Clearing fallDistance after the slam keeps the player from also taking vanilla
                // fall damage for the leap.
                p.fallDistance = 0;
                if (ref[0] != null) ref[0].cancel();
                return;
            }
            if (tick % 2 == 0) SoulFx.transition(level, p.position(), base, accent, 0.7f, 3, 0.2);
        });
    }

    // ---------- Captive ----------
    /** Hold an entity in sight: root and strong slow while the player aims at it. */
    public static void captiveGaze(ServerLevel level, ServerPlayer p, LivingEntity target, Vector3f base, Vector3f accent) {
        int ticks = Tuning.BOOK_GAZE_MAX_TICKS;
        double maxDist = Tuning.BOOK_GAZE_RANGE;
        double minAimCos = Math.cos(Math.toRadians(Tuning.BOOK_GAZE_CONE_DEGREES));
        // Checks every 4 ticks for ticks/4 runs, with integer division. Each failed check below
        // skips only that run and does not cancel the task.
        com.eltetro.core.SBScheduler.runRepeating(0, 4, ticks / 4, tick -> {
            if (target.isRemoved() || !target.isAlive() || !target.level().equals(p.level())) return;
            // Range is measured between feet, but aim is measured between eyes.
            if (target.position().distanceTo(p.position()) > maxDist) return;
            Vec3 look = p.getLookAngle().normalize();
            Vec3 toT = target.getEyePosition().subtract(p.getEyePosition());
            if (toT.lengthSqr() < 1e-4) return;
            // The dot product of two unit vectors is the cosine of the angle between them. With a
            // 10-degree cone the minimum is about 0.985, so the target must be within 10 degrees
            // of the crosshair.
            if (look.dot(toT.normalize()) < minAimCos) return;
            // 400 ms is 8 ticks, matching the 8-tick slowness. Both last twice the 4-tick period,
            // so a steady gaze keeps them overlapping, while looking away lets them run out soon
            // after.
            com.eltetro.ability.EffectState.root(target, 400L);
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 8, 8, true, false));
            SoulFx.beam(level, p.getEyePosition(), target.getEyePosition(), base, accent, 0.5f);
        });
    }

    /** Stationary zone granting speed and night vision to nearby players. */
    public static void beaconBuffZone(ServerLevel level, Vec3 loc, Vector3f base, Vector3f accent) {
        com.eltetro.core.SBScheduler.runRepeating(0, 2, 70, tick -> {
            // The particle height cycles from 0 up to 9.5 blocks in half-block steps every 20
            // runs, then wraps back to the ground.
            SoulFx.transition(level, loc.add(0, (tick % 20) * 0.5, 0), base, accent, 0.8f, 2, 0.1);
            // Buffs are refreshed every tenth run, and last 40 ticks so they overlap the next
            // refresh. A player who leaves the 5-block radius keeps the buffs briefly.
            if (tick % 10 == 0) {
                // A null exclusion means the caster is buffed too while inside the zone.
                for (LivingEntity e : CombatUtil.entitiesInRadius(level, loc, 5.0, null)) {
                    if (e instanceof Player near) {
                        near.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 0, true, false));
                        near.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 40, 0, true, false));
                    }
                }
            }
        });
    }

    /** Draw a particle line from the player to a target continuously for a short time. */
    public static void markTrail(ServerLevel level, ServerPlayer p, LivingEntity target, Vector3f accent) {
        final SBScheduler.Task[] ref = new SBScheduler.Task[1];
        ref[0] = SBScheduler.runRepeating(0, 5, 20, i -> {
            if (target.isRemoved() || !target.isAlive()) { if (ref[0] != null) ref[0].cancel(); return; }
            Vec3 a = p.position().add(0, 1, 0), b = target.position().add(0, 1, 0);
            Vec3 d = b.subtract(a);
            double len = d.length();
            // Skips a run when the two points nearly coincide, since normalize needs a non-zero
            // length.
            if (len < 0.1) return;
            Vec3 step = d.normalize();
            // Places one dust point per block from the player towards the target. A length of 3.4
            // gives points at 0, 1, 2 and 3.
            for (double t = 0; t < len; t += 1.0) SoulFx.dustPoint(level, a.add(step.scale(t)), accent, 0.5f);
        });
    }

    /** Make nearby players glow. */
    public static void revealPlayers(ServerLevel level, ServerPlayer p, double radius) {
        for (LivingEntity e : CombatUtil.entitiesInRadius(level, p.position(), radius, p)) {
            if (e instanceof Player) {
                // This uses the plain constructor, so the glow lasts 100 ticks with particles
                // shown.
                e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0));
            }
        }
    }

    // ---------- Terrain ----------
    public static void breakBlocks(ServerLevel level, ServerPlayer p, int radius) {
        net.minecraft.core.BlockPos center = p.blockPosition();
        // A block hit within 5 blocks becomes the centre. Otherwise the cube is centred on the
        // player's own block.
        net.minecraft.world.phys.HitResult h = p.pick(5, 1f, false);
        if (h instanceof net.minecraft.world.phys.BlockHitResult bh && bh.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
            center = bh.getBlockPos();
        }
        // Clears a (2r+1)^3 cube, so radius 2 checks 125 positions. Each destroyed block drops its
        // items and is attributed to the player.
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    net.minecraft.core.BlockPos bp = center.offset(x, y, z);
                    if (breakable(level, bp)) level.destroyBlock(bp, true, p);
                }
    }

    public static void tunnelForward(ServerLevel level, ServerPlayer p, int length) {
        net.minecraft.core.BlockPos start = p.blockPosition();
        Vec3 dir = flat(p);
        for (int i = 1; i <= length; i++) {
            // Rounding the horizontal direction makes the tunnel follow diagonals in steps. For a
            // direction of (0.6, 0.8), step 1 is offset (1,1) and step 2 is offset (1,2).
            net.minecraft.core.BlockPos b = start.offset((int) Math.round(dir.x * i), 0, (int) Math.round(dir.z * i));
            // Clears the feet and head levels, a two-high passage the player can walk through.
            for (int dy = 0; dy <= 1; dy++) {
                net.minecraft.core.BlockPos bp = b.above(dy);
                if (breakable(level, bp)) level.destroyBlock(bp, true, p);
            }
        }
    }

    /** Highlight nearby ore blocks with particles. */
    public static void oreReveal(ServerLevel level, ServerPlayer p, int radius, Vector3f base) {
        net.minecraft.core.BlockPos center = p.blockPosition();
        java.util.List<Vec3> found = new java.util.ArrayList<>();
        outer:
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    // Stops the whole scan once 30 ores are found, which bounds the particles
                    // drawn each run.
                    if (found.size() >= 30) break outer;
                    net.minecraft.core.BlockPos bp = center.offset(x, y, z);
                    // A block counts as ore if it is pickaxe-mineable and its description id
                    // contains "ore".
                    if (level.getBlockState(bp).is(net.minecraft.tags.BlockTags.MINEABLE_WITH_PICKAXE)
                            && level.getBlockState(bp).getBlock().getDescriptionId().contains("ore")) {
                        found.add(Vec3.atCenterOf(bp));
                    }
                }
        // The positions are fixed at cast time and redrawn every 2 ticks, 50 times.
        SBScheduler.runRepeating(0, 2, 50, i -> {
            for (Vec3 v : found) SoulFx.dustPoint(level, v, base, 0.8f);
        });
    }

    // ---------- Status effects ----------
    public static void stripBuffs(LivingEntity target) {
        // Iterates over a copy, since removeEffect changes the live effect collection and would
        // break iteration.
        for (MobEffectInstance mei : new java.util.ArrayList<>(target.getActiveEffects())) {
            // Only beneficial effects are removed. Neutral and harmful ones stay.
            if (mei.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                target.removeEffect(mei.getEffect());
            }
        }
    }

    public static void cleanseNegative(LivingEntity target) {
        for (MobEffectInstance mei : new java.util.ArrayList<>(target.getActiveEffects())) {
            // The mirror of stripBuffs: only harmful effects are removed.
            if (mei.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                target.removeEffect(mei.getEffect());
            }
        }
    }

    // ---------- helpers ----------
    private static boolean breakable(ServerLevel level, net.minecraft.core.BlockPos bp) {
        var state = level.getBlockState(bp);
        // A negative destroy speed marks unbreakable blocks. The fluid check also leaves water,
        // lava and waterlogged blocks alone.
        return !state.isAir() && state.getDestroySpeed(level, bp) >= 0
                && !state.is(Blocks.BEDROCK) && state.getFluidState().isEmpty();
    }

    private static Vec3 flat(Player p) {
        Vec3 look = p.getLookAngle();
        Vec3 d = new Vec3(look.x, 0, look.z);
        // Drops the vertical part of the look direction. Looking straight up or down leaves almost
        // nothing, so +Z is used so callers never get a zero vector.
        return d.lengthSqr() < 1e-6 ? new Vec3(0, 0, 1) : d.normalize();
    }
}
