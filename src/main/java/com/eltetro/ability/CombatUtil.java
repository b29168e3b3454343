package com.eltetro.ability;

import com.eltetro.fx.SoulFx;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Shared combat helpers used by minor and ultimate ability handlers. */
public final class CombatUtil {

    private CombatUtil() {
    }

    /** All living entities (excluding {@code exclude}) within {@code radius} of a point. */
    public static List<LivingEntity> entitiesInRadius(ServerLevel level, Vec3 center, double radius, Entity exclude) {
        List<LivingEntity> out = new ArrayList<>();
        double r2 = radius * radius;
        AABB box = new AABB(center.subtract(radius, radius, radius), center.add(radius, radius, radius));
        for (LivingEntity le : level.getEntitiesOfClass(LivingEntity.class, box, e -> e != exclude && e.isAlive())) {
            // An entity counts if either its feet or its box centre is within the radius, so tall
            // mobs next to the edge are still hit.
            if (le.distanceToSqr(center) <= r2 || le.getBoundingBox().getCenter().distanceToSqr(center) <= r2) {
                out.add(le);
            }
        }
        return out;
    }

    /**
     * All living entities within {@code range} of the player and within a forward
     * cone of the given half-angle (degrees). Targets very close to the player are
     * always included so point-blank targets are never missed.
     */
    public static List<LivingEntity> entitiesInCone(Player p, double range, double halfAngleDeg) {
        List<LivingEntity> out = new ArrayList<>();
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getLookAngle().normalize();
        // Compared against the dot of unit vectors, e.g. half-angle 60 gives cos 0.5.
        double cos = Math.cos(Math.toRadians(halfAngleDeg));
        AABB box = new AABB(eye.subtract(range, range, range), eye.add(range, range, range));
        for (LivingEntity le : p.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != p && e.isAlive())) {
            Vec3 to = le.getBoundingBox().getCenter().subtract(eye);
            double dist = to.length();
            // Entities at the eye itself are skipped, since their direction is undefined.
            if (dist > range || dist < 1e-4) continue;
            if (dist <= 1.8) { // point-blank, always hit
                out.add(le);
                continue;
            }
            if (to.scale(1.0 / dist).dot(look) >= cos) out.add(le);
        }
        return out;
    }

    /**
     * Best-aligned living entity inside the player's forward targeting cone
     * (dot above 0.45, roughly a 63° half-angle), or {@code null} if nothing is in front.
     */
    public static LivingEntity targetInFront(Player p, double range) {
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getLookAngle().normalize();
        AABB box = new AABB(eye.subtract(range, range, range), eye.add(range, range, range));
        LivingEntity best = null;
        // Starting the best score at 0.45 means anything less aligned is never returned.
        double bestScore = 0.45;
        for (LivingEntity le : p.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != p && e.isAlive())) {
            Vec3 to = le.getBoundingBox().getCenter().subtract(eye);
            double dist = to.length();
            if (dist < 1e-4 || dist > range) continue;
            double align = to.scale(1.0 / dist).dot(look);
            // Point-blank targets get at least 0.99, so they beat most in-front targets but a more
            // exactly aimed one can still win.
            if (dist <= 1.8) align = Math.max(align, 0.99); // point-blank, always hit
            if (align > bestScore) {
                bestScore = align;
                best = le;
            }
        }
        return best;
    }

    /** Pushes an entity along a direction, with both horizontal strength and an upward lift. */
    public static void knockback(LivingEntity target, Vec3 dir, double horizontal, double vertical) {
        // A near-zero direction launches straight up at strength 1 instead of normalizing a zero
        // vector.
        Vec3 v = dir.lengthSqr() < 1.0e-6 ? new Vec3(0, 1, 0) : dir.normalize().scale(horizontal);
        // The upward component is the larger of the direction's own y and the requested lift.
        target.push(v.x, Math.max(v.y, vertical), v.z);
        // Marks the velocity change so it is sent to clients.
        target.hurtMarked = true;
    }

    /** Applies a flat amount of player-attack damage. */
    public static void hurt(LivingEntity target, Player source, double amount) {
        target.hurt(source.damageSources().playerAttack(source), (float) amount);
    }

    /** Ground-slam area hit: damage + a radial launch, both falling off with distance. */
    public static void slam(ServerLevel level, Vec3 center, double radius, double damage, double knockup,
            Player source, Set<UUID> alreadyHit) {
        for (LivingEntity le : entitiesInRadius(level, center, radius, source)) {
            // The shared set stops an entity hit by an earlier slam in the same set from being hit
            // again; null disables that.
            if (alreadyHit != null && !alreadyHit.add(le.getUUID())) continue;
            double dist = le.position().distanceTo(center);
            // Falloff never goes below 35%, e.g. at distance 0.8 × radius it is 0.35 rather than
            // 0.2.
            double falloff = Math.max(0.35, 1.0 - dist / radius);
            hurt(le, source, damage * falloff);
            knockback(le, le.position().subtract(center), 0.6 * falloff, knockup * falloff);
        }
    }

    /** Pulls living entities toward a point. */
    public static void pull(ServerLevel level, Vec3 center, double radius, double strength, Player source) {
        for (LivingEntity le : entitiesInRadius(level, center, radius, source)) {
            knockback(le, center.subtract(le.position()), strength, 0.15);
        }
    }

    /** Shoves living entities outward from a point. */
    public static void pushback(ServerLevel level, Vec3 center, double radius, double strength, Player source) {
        for (LivingEntity le : entitiesInRadius(level, center, radius, source)) {
            knockback(le, le.position().subtract(center), strength, 0.5);
        }
    }

    // ------------------------------------------------------------ projectiles

    /**
     * Fires a volley of critical arrows fanned evenly across {@code spreadDeg}
     * degrees, centred on the player's look direction.
     */
    public static List<Arrow> volley(ServerLevel level, Player p, int count, double spreadDeg,
            double speed, double damage, Vector3f base, Vector3f accent) {
        List<Arrow> arrows = new ArrayList<>();
        Vec3 eye = p.getEyePosition();
        Vec3 fwd = p.getLookAngle().normalize();
        for (int i = 0; i < count; i++) {
            // Spreads t evenly from -0.5 to 0.5, e.g. 3 arrows at 30° fire at -15°, 0° and 15°;
            // one arrow fires straight.
            double t = count <= 1 ? 0 : (-0.5 + (double) i / (count - 1));
            double yaw = Math.toRadians(t * spreadDeg);
            Vec3 dir = rotateY(fwd, yaw);
            Arrow arrow = new Arrow(level, p, new ItemStack(Items.ARROW), null);
            arrow.setPos(eye.x, eye.y - 0.1, eye.z);
            arrow.setBaseDamage(damage);
            arrow.setCritArrow(true);
            // Zero inaccuracy keeps the fan exact.
            arrow.shoot(dir.x, dir.y, dir.z, (float) speed, 0F);
            level.addFreshEntity(arrow);
            SoulFx.trail(level, arrow, base, accent);
            arrows.add(arrow);
        }
        return arrows;
    }

    private static Vec3 rotateY(Vec3 v, double rad) {
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Rotation is around the vertical axis only, so pitch stays and the result is
        // re-normalized.
        return new Vec3(v.x * cos + v.z * sin, v.y, -v.x * sin + v.z * cos).normalize();
    }
}
