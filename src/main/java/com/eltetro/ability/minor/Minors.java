/*
 * Carries out each minor soul ability on the server and supplies its one-line description text.
 * cast switches on the soul's item type. It applies damage, status effects, movement or
 * information messages through the local helpers and the shared combat, effect-state and particle
 * utilities. It then shows the ability name in the caster's action bar. Particle tints come from
 * the soul's tier, with fixed ember and leaf colours for fire and vine visuals. blurb mirrors cast
 * with player-facing text and changes no state.
 */
package com.eltetro.ability.minor;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.CombatUtil;
import com.eltetro.ability.EffectState;
import com.eltetro.ability.ultimate.AbilityHelpers;
import com.eltetro.fx.SoulFx;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** All minor soul abilities. {@link #cast} casts without any cooldown/XP handling. */
public final class Minors {
    private Minors() {}

    /**
     * Fixed tints used instead of the tier colour: ember by Ignite and Flare, leaf by Snare; WHITE
     * is the secondary colour in most particle calls.
     */
    private static final Vector3f EMBER = SoulFx.rgb(0xFF6A2A);
    private static final Vector3f LEAF = SoulFx.rgb(0x63C24A);
    private static final Vector3f WHITE = SoulFx.WHITE;

    /**
     * Only Lunge reads pick, adding 0.12 per step to its forward dash speed: pick 0 gives 1.15 and
     * pick 2 gives 1.39.
     */
    public static void cast(ServerPlayer p, ItemStack soul, SoulItemType type, int pick) {
        ServerLevel level = p.serverLevel();
        Vector3f base = SoulFx.tierColor(SoulItem.tier(soul));
        String name;
        // Each branch must assign name before the shared message at the end; a type with no branch
        // falls to default, which only names the message.
        switch (type) {
            case DIAMOND_SWORD -> {
                name = "Lunge";
                dash(p, 1.15 + pick * 0.12, 0.28);
                LivingEntity t = front(p, 4.5);
                if (t != null) {
                    CombatUtil.hurt(t, p, 3.0);
                    // The shove follows the caster's horizontal look direction, not the line from
                    // caster to target, so an off-centre target is still pushed straight ahead.
                    CombatUtil.knockback(t, flat(p), 0.4, 0.15);
                    SoulFx.impact(level, t.getBoundingBox().getCenter(), base, WHITE);
                }
                SoulFx.slashArc(level, p, 4.0, 60, base, WHITE, 1.0);
            }
            case NETHERITE_SWORD -> {
                name = "Stagger";
                LivingEntity t = front(p, 4.0);
                if (t != null) {
                    CombatUtil.hurt(t, p, 3.5);
                    // Amplifier 1 for 2 seconds is Slowness II for 40 ticks, applied before the
                    // knockback in the same tick.
                    applyEffect(t, MobEffects.MOVEMENT_SLOWDOWN, 2, 1);
                    CombatUtil.knockback(t, flat(p), 0.6, 0.2);
                    SoulFx.impact(level, t.getBoundingBox().getCenter(), base, WHITE);
                } else SoulFx.slashArc(level, p, 3.5, 70, base, WHITE, 1.0);
            }
            case IRON_SWORD -> {
                name = "Deflect";
                EffectState.grantParry(p, 1200);
                applyEffect(p, MobEffects.DAMAGE_RESISTANCE, 1, 0);
                SoulFx.guardArc(level, p, 1.4, 200, base, 0.9F);
            }
            case DIAMOND_AXE -> {
                name = "Hamstring";
                // Every entity in the cone is affected, not just the first one; an empty cone
                // still draws the arc.
                for (LivingEntity e : CombatUtil.entitiesInCone(p, 3.2, 40)) {
                    CombatUtil.hurt(e, p, 1.5);
                    applyEffect(e, MobEffects.WEAKNESS, 4, 0);
                    applyEffect(e, MobEffects.DIG_SLOWDOWN, 4, 0);
                }
                SoulFx.slashArc(level, p, 3.2, 80, base, WHITE, 0.9);
            }
            case NETHERITE_AXE -> {
                name = "Sunder";
                LivingEntity t = front(p, 4.0);
                if (t != null) {
                    CombatUtil.hurt(t, p, 2.0);
                    AbilityHelpers.shredArmor(t, 4, 100);
                    SoulFx.impact(level, t.getBoundingBox().getCenter(), base, WHITE);
                } else SoulFx.slashArc(level, p, 3.5, 70, base, WHITE, 0.9);
            }
            case BOW -> {
                name = "Snap Shot";
                CombatUtil.volley(level, p, 1, 0, 3.0, 4.0, base, WHITE);
            }
            case CROSSBOW -> {
                name = "Quick Bolt";
                CombatUtil.volley(level, p, 1, 0, 3.6, 5.0, base, WHITE);
            }
            case TRIDENT -> {
                name = "Riptide Step";
                dash(p, 1.25, 0.4);
                applyEffect(p, MobEffects.DOLPHINS_GRACE, 3, 0);
                SoulFx.ring(level, p.position(), 0.9, 10, base, 0.7F);
            }
            case MACE -> {
                name = "Stomp";
                CombatUtil.slam(level, p.position(), 3.0, 3.0, 0.45, p, null);
                SoulFx.ring(level, p.position(), 1.1, 14, base, 1.0F);
            }
            case FISHING_ROD -> {
                name = "Hook";
                // Hook and Hex Mark reach 9 blocks, more than twice the melee-style abilities,
                // because they act at range.
                LivingEntity t = front(p, 9);
                if (t != null) {
                    // Target-to-caster as the direction pulls the target toward the player instead
                    // of pushing it away.
                    CombatUtil.knockback(t, p.position().subtract(t.position()), 1.1, 0.2);
                    SoulFx.beam(level, p.getEyePosition(), t.getBoundingBox().getCenter(), base, WHITE, 0.5F);
                }
            }
            case BOOK_AND_QUILL -> {
                name = "Hex Mark";
                LivingEntity t = front(p, 9);
                if (t != null) {
                    applyEffect(t, MobEffects.GLOWING, 5, 0);
                    applyEffect(t, MobEffects.WITHER, 3, 0);
                    SoulFx.dustPoint(level, t.getBoundingBox().getCenter(), base, 0.8F);
                }
            }
            case FLINT_AND_STEEL -> {
                name = "Ignite";
                LivingEntity t = front(p, 4.0);
                if (t != null) {
                    // Setting 60 ticks gives 3 seconds of burning and replaces any longer burn
                    // already running rather than adding to it.
                    t.setRemainingFireTicks(60);
                    CombatUtil.hurt(t, p, 1.0);
                    SoulFx.impact(level, t.getBoundingBox().getCenter(), EMBER, WHITE);
                } else SoulFx.slashArc(level, p, 3.0, 60, EMBER, WHITE, 0.9);
            }
            case HELMET -> {
                name = "Scan";
                AbilityHelpers.revealPlayers(level, p, 12);
                SoulFx.ring(level, p.position().add(0, 1, 0), 1.6, 18, base, 0.7F);
            }
            case CHESTPLATE -> {
                name = "Brace";
                applyEffect(p, MobEffects.DAMAGE_RESISTANCE, 2, 1);
                applyEffect(p, MobEffects.ABSORPTION, 5, 0);
                SoulFx.guardArc(level, p, 1.5, 240, base, 1.0F);
            }
            case LEGGINGS -> {
                name = "Sidestep";
                dash(p, 1.35, 0.24);
                applyEffect(p, MobEffects.MOVEMENT_SPEED, 2, 1);
                SoulFx.ring(level, p.position(), 0.8, 8, base, 0.6F);
            }
            case BOOTS -> {
                name = "Hop";
                // Hop uses 0.32 forward and 0.86 up; Updraft below trades some height for reach
                // with 0.5 forward and 0.82 up.
                launch(p, flat(p).scale(0.32).add(0, 0.86, 0));
                applyEffect(p, MobEffects.SLOW_FALLING, 3, 0);
                SoulFx.ring(level, p.position(), 0.9, 10, base, 0.7F);
            }
            case SHIELD -> {
                name = "Bulwark";
                applyEffect(p, MobEffects.ABSORPTION, 5, 1);
                applyEffect(p, MobEffects.DAMAGE_RESISTANCE, 2, 0);
                SoulFx.guardArc(level, p, 1.6, 260, base, 1.0F);
            }
            case ELYTRA -> {
                name = "Updraft";
                launch(p, flat(p).scale(0.5).add(0, 0.82, 0));
                applyEffect(p, MobEffects.SLOW_FALLING, 4, 0);
                SoulFx.ring(level, p.position(), 1.0, 12, base, 0.8F);
            }
            case TOTEM -> {
                name = "Second Breath";
                // heal(4) restores 4 health points, two hearts, before Regeneration II starts.
                p.heal(4);
                applyEffect(p, MobEffects.REGENERATION, 3, 1);
                SoulFx.nova(level, p.position(), base, WHITE, 1.5, 2);
            }
            case DIAMOND_PICKAXE -> {
                name = "Prospect";
                applyEffect(p, MobEffects.DIG_SPEED, 8, 1);
                AbilityHelpers.oreReveal(level, p, 6, base);
            }
            case IRON_PICKAXE -> {
                name = "Quick Dig";
                applyEffect(p, MobEffects.DIG_SPEED, 6, 1);
                AbilityHelpers.breakBlocks(level, p, 1);
            }
            case SHOVEL -> {
                name = "Dust Kick";
                for (LivingEntity e : CombatUtil.entitiesInCone(p, 3.0, 35)) {
                    applyEffect(e, MobEffects.BLINDNESS, 2, 0);
                    applyEffect(e, MobEffects.MOVEMENT_SLOWDOWN, 2, 0);
                }
                SoulFx.dustPoint(level, p.getEyePosition().add(flat(p).scale(1.5)), base, 0.9F);
            }
            case HOE -> {
                name = "Snare";
                LivingEntity t = front(p, 5);
                if (t != null) {
                    AbilityHelpers.root(t, 30);
                    SoulFx.vineCoil(level, t.position(), 2.0, 0.6, LEAF, WHITE);
                }
            }
            case TORCH -> {
                name = "Flare";
                for (LivingEntity e : CombatUtil.entitiesInCone(p, 6, 50)) applyEffect(e, MobEffects.BLINDNESS, 2, 0);
                applyEffect(p, MobEffects.FIRE_RESISTANCE, 5, 0);
                SoulFx.impact(level, p.getEyePosition().add(flat(p).scale(1.5)), EMBER, WHITE);
            }
            case COMPASS -> {
                name = "Mark";
                // The closest other player strictly within 24 blocks is chosen; when none is in
                // range, nothing is marked and no message is sent.
                ServerPlayer t = nearestEnemy(p, 24);
                if (t != null) {
                    EffectState.mark(p, t.getUUID(), 8000);
                    AbilityHelpers.markTrail(level, p, t, base);
                    p.displayClientMessage(Component.literal("Marked " + t.getGameProfile().getName())
                        .withStyle(ChatFormatting.GRAY), true);
                }
            }
            case SPYGLASS -> {
                name = "Peek";
                ServerPlayer t = nearestEnemy(p, 16);
                // ts is EMPTY when no player is found, so the single check below covers both a
                // missing player and a player without a soul item.
                ItemStack ts = t == null ? ItemStack.EMPTY : AbilityManager.findSoulItem(t);
                if (t != null && !ts.isEmpty()) {
                    // A null type means the held item is not a soul type, and the message is
                    // skipped.
                    SoulItemType tt = SoulItemType.of(ts.getItem());
                    if (tt != null) p.displayClientMessage(Component.literal(t.getGameProfile().getName() + "'s ultimate: ")
                        .withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(tt.ultimates[SoulItem.ultimate(ts)].name())
                            .withStyle(ChatFormatting.LIGHT_PURPLE)), true);
                }
            }
            case SHEARS -> {
                name = "Snip";
                LivingEntity t = front(p, 4);
                if (t != null) {
                    stripOneBuff(t);
                    CombatUtil.hurt(t, p, 1.0);
                    SoulFx.impact(level, t.getBoundingBox().getCenter(), base, WHITE);
                }
            }
            default -> name = "Soul Pulse";
        }
        // Shown as an action-bar overlay for every cast, including ones that found no target or
        // did nothing.
        p.displayClientMessage(Component.literal("◆ " + name).withStyle(ChatFormatting.AQUA), true);
    }

    /**
     * Player-facing text only; this switch expression has no default, so a new SoulItemType
     * constant will not compile until it gets a line here.
     */
    public static String blurb(SoulItemType type) {
        return switch (type) {
            case DIAMOND_SWORD -> "Lunge — a short forward dash that cuts the first thing you reach.";
            case NETHERITE_SWORD -> "Stagger — stun the target in front with Slowness and a shove.";
            case IRON_SWORD -> "Deflect — a 1.2s parry window plus brief Resistance.";
            case DIAMOND_AXE -> "Hamstring — a cone of Weakness + Mining Fatigue.";
            case NETHERITE_AXE -> "Sunder — strip 4 armour off the target in front for 5s.";
            case BOW -> "Snap Shot — instantly loose one fast crit arrow.";
            case CROSSBOW -> "Quick Bolt — instantly fire one hard-hitting bolt.";
            case TRIDENT -> "Riptide Step — a forward dash with Dolphin's Grace, on land or water.";
            case MACE -> "Stomp — a small ground slam that knocks nearby enemies up.";
            case FISHING_ROD -> "Hook — yank the target in front toward you.";
            case BOOK_AND_QUILL -> "Hex Mark — Glowing + a short Wither on the target in front.";
            case FLINT_AND_STEEL -> "Ignite — set the target in front on fire.";
            case HELMET -> "Scan — briefly outline every nearby player.";
            case CHESTPLATE -> "Brace — Resistance II and a shield of Absorption.";
            case LEGGINGS -> "Sidestep — a quick dash with a burst of Speed.";
            case BOOTS -> "Hop — a strong upward-forward launch with Slow Falling.";
            case SHIELD -> "Bulwark — Absorption II and Resistance for a few seconds.";
            case ELYTRA -> "Updraft — an upward boost with Slow Falling.";
            case TOTEM -> "Second Breath — heal 4 and gain Regeneration II.";
            case DIAMOND_PICKAXE -> "Prospect — Haste II and every nearby ore lit up.";
            case IRON_PICKAXE -> "Quick Dig — Haste II and a small dig where you look.";
            case SHOVEL -> "Dust Kick — a cone of Blindness and Slowness.";
            case HOE -> "Snare — root the target in front in place.";
            case TORCH -> "Flare — a wide cone of Blindness; Fire Resistance for you.";
            case COMPASS -> "Mark — tag the nearest enemy with a tracking trail.";
            case SPYGLASS -> "Peek — read the nearest soul's ultimate name.";
            case SHEARS -> "Snip — strip one buff off the target in front.";
        };
    }

    // --- helpers ---

    private static LivingEntity front(Player p, double range) {
        // A null result means nothing was found in range, and every caller in cast checks for it
        // before touching the target.
        return CombatUtil.targetInFront(p, range);
    }

    /**
     * Drops the vertical part of the look vector and normalises the rest, so dashes and shoves
     * stay level whatever the pitch.
     */
    private static Vec3 flat(Player p) {
        Vec3 d = p.getLookAngle();
        d = new Vec3(d.x, 0, d.z);
        // Looking straight up or down leaves a near-zero horizontal vector that cannot be
        // normalised; it then falls back to +Z, e.g. a look of (0, -1, 0) gives (0, 0, 1).
        return d.lengthSqr() < 1.0E-6 ? new Vec3(0, 0, 1) : d.normalize();
    }

    /**
     * seconds are turned into ticks at 20 per second and amp is zero-based, so (2, 1) is 40 ticks
     * of level II. The two flags mark the effect ambient and hide its particles.
     */
    private static void applyEffect(LivingEntity e, Holder<MobEffect> effect, int seconds, int amp) {
        e.addEffect(new MobEffectInstance(effect, seconds * 20, amp, true, false));
    }

    /**
     * forward is the horizontal speed along the level look direction and up is set as the vertical
     * speed.
     */
    private static void dash(ServerPlayer p, double forward, double up) {
        launch(p, flat(p).scale(forward).add(0, up, 0));
    }

    private static void launch(ServerPlayer p, Vec3 v) {
        // About 20% of the current horizontal speed is kept and added to the new one, while
        // vertical speed is replaced. For example, moving at x=0.5 and dashing with x=1.0 gives
        // x=1.1.
        p.setDeltaMovement(p.getDeltaMovement().x * 0.2 + v.x, v.y, p.getDeltaMovement().z * 0.2 + v.z);
        // These flags mark the velocity change so the server treats it as an impulse and resyncs
        // motion.
        p.hasImpulse = true;
        p.hurtMarked = true;
        // A player's own client drives its movement, so the new velocity is sent straight to that
        // client; without this packet the launch would not be seen.
        p.connection.send(new ClientboundSetEntityMotionPacket(p));
    }

    /**
     * Every other player in the caster's level is a candidate, with no team or soul check, and
     * distance is compared squared to avoid square roots.
     */
    private static ServerPlayer nearestEnemy(ServerPlayer p, double range) {
        ServerPlayer best = null;
        // Starting bestSq at range squared means only players strictly closer than range can win;
        // with none, null is returned.
        double bestSq = range * range;
        for (ServerPlayer sp : p.serverLevel().players()) {
            // Skipping the caster prevents it from matching itself at distance zero.
            if (sp == p) continue;
            double d = sp.distanceToSqr(p);
            if (d < bestSq) { bestSq = d; best = sp; }
        }
        return best;
    }

    private static void stripOneBuff(LivingEntity target) {
        // Iterates a copy because removeEffect changes the live effect collection, which would
        // break iteration over it.
        for (MobEffectInstance h : new ArrayList<>(target.getActiveEffects())) {
            // Only the first beneficial effect met in iteration order is removed; neutral and
            // harmful effects stay, and a target without buffs is left unchanged.
            if (h.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                target.removeEffect(h.getEffect());
                return;
            }
        }
    }
}
