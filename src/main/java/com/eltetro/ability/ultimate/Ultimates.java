/*
 * Runs the chosen option of a weapon ultimate. cast draws a shared flourish, then hands the
 * context and the choice to the method for the context's weapon type, then plays the cast sound
 * and a spark burst. Each per-weapon method reads the caster, level, target and colours from the
 * same UltimateCtx and branches on the option. It treats 0 and 1 as the first two options and any
 * other value as the third. Damage amounts come from Tuning constants passed through the context's
 * ult method. Area and projectile work goes to CombatUtil, lasting states to EffectState, and
 * visuals to SoulFx.
 */
package com.eltetro.ability.ultimate;

import com.eltetro.ability.CombatUtil;
import com.eltetro.ability.EffectState;
import com.eltetro.config.Tuning;
import com.eltetro.fx.SoulFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The weapon ultimates. Each implements its three options, plus a class-themed
 * particle flourish keyed off the weapon type.
 */
public final class Ultimates {
    /**
     * Private, so the class only serves its static methods and cannot be instantiated.
     */
    private Ultimates() {}

    /**
     * Handles one cast. The flourish runs before the option, so its particles use the caster's
     * position from before any move. The sound and spark burst after the switch read the caster's
     * position only after the option has run, so they follow any teleport it made. A type with no
     * case below still gets the flourish, sound and burst. choice is not range-checked here, so
     * any value other than 0 or 1 picks each method's third option.
     */
    static void cast(UltimateCtx c, int choice) {
        flourish(c);
        switch (c.type) {
            case DIAMOND_SWORD -> diamondSword(c, choice);
            case NETHERITE_SWORD -> netheriteSword(c, choice);
            case IRON_SWORD -> ironSword(c, choice);
            case DIAMOND_AXE -> diamondAxe(c, choice);
            case NETHERITE_AXE -> netheriteAxe(c, choice);
            case BOW -> bow(c, choice);
            case CROSSBOW -> crossbow(c, choice);
            case TRIDENT -> trident(c, choice);
            case DIAMOND_PICKAXE -> diamondPickaxe(c, choice);
            case IRON_PICKAXE -> ironPickaxe(c, choice);
            case SHOVEL -> shovel(c, choice);
            case HOE -> hoe(c, choice);
            case HELMET -> helmet(c, choice);
            case CHESTPLATE -> chestplate(c, choice);
            case LEGGINGS -> leggings(c, choice);
            case BOOTS -> boots(c, choice);
            case SHIELD -> shield(c, choice);
            case TOTEM -> totem(c, choice);
            case TORCH -> torch(c, choice);
            case COMPASS -> compass(c, choice);
            case MACE -> mace(c, choice);
            case FISHING_ROD -> fishingRod(c, choice);
            case SPYGLASS -> spyglass(c, choice);
            case ELYTRA -> elytra(c, choice);
            case BOOK_AND_QUILL -> bookAndQuill(c, choice);
            case SHEARS -> shears(c, choice);
            case FLINT_AND_STEEL -> flintAndSteel(c, choice);
        }
        // Passing null as the player makes the level send the sound to every nearby listener, the
        // caster included.
        c.level.playSound(null, c.p.blockPosition(),
                com.eltetro.registry.ModSounds.ULTIMATE_CAST.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 0.7f, 1.4f);
        // The spark burst is centred one block above the caster's feet, and so it lands wherever
        // the option left them.
        com.eltetro.fx.SoulFx.quasar(c.level,
                new net.minecraft.world.phys.Vec3(c.p.getX(), c.p.getY() + 1.0, c.p.getZ()),
                "spark", 0xB98CFF);
    }

    /** Category-themed signature flourish. */
    private static void flourish(UltimateCtx c) {
        // Every type gets the same rune at the origin first. The switch then adds one extra shape
        // on top, chosen by weapon group.
        SoulFx.rune(c.level, c.origin(), 20, 0.6);
        // f is the feet position raised by 0.05. The shatter, mace ring and default ring cases use
        // it.
        Vec3 f = c.feet().add(0, 0.05, 0);
        switch (c.type) {
            case DIAMOND_SWORD, IRON_SWORD -> {
                SoulFx.converge(c.level, c.p, 1.8, 50, c.base, c.white);
                SoulFx.quasar(c.level, new Vec3(c.p.getX(), c.p.getY() + 1.1, c.p.getZ()), "impact", 0xB98CFF);
            }
            case NETHERITE_SWORD, NETHERITE_AXE -> SoulFx.shatter(c.level, f, 12, 1.6, c.base, c.white);
            case DIAMOND_AXE -> SoulFx.slashArc(c.level, c.p, 1.6, 110, c.base, c.white, c.p.getY() + 1.1);
            case BOW, CROSSBOW, TRIDENT -> SoulFx.helix(c.level, c.feet(), 0.4, 1.6, 3, 10, c.base, c.white);
            case HELMET, CHESTPLATE, LEGGINGS, BOOTS, SHIELD, ELYTRA -> SoulFx.doubleRing(c.level, c.origin(), 0.9, 16, c.white, c.base, 1.0f);
            case TOTEM, TORCH, FLINT_AND_STEEL -> c.nova(c.origin(), 0.9, 2);
            case MACE -> SoulFx.ring(c.level, f, 1.8, 20, c.base, 1.5f);
            // Every type not listed above gets this smaller plain ring: the pickaxes, shovel, hoe,
            // compass, fishing rod, spyglass, book and quill, and shears.
            default -> SoulFx.ring(c.level, f, 1.4, 18, c.base, 1.2f);
        }
    }

    /**
     * The execute thresholds below are fractions of this value. An entity without a max-health
     * attribute is treated as having 20.
     */
    private static double maxHp(LivingEntity e) {
        var a = e.getAttribute(Attributes.MAX_HEALTH);
        return a != null ? a.getValue() : 20;
    }

    // ───────────────────────── DIAMOND_SWORD ─────────────────────────
    private static void diamondSword(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xB2CFFF);
        if (o == 0) {
            // Precision Strike — strength plus a tight cone
            c.selfEffect(MobEffects.DAMAGE_BOOST, 80, 1);
            // dmg is computed once and dealt to every entity the cone returns. Each hit also plays
            // the impact effect. The strength buff is applied whether or not the cone finds
            // anyone.
            double dmg = c.ult(Tuning.DSWORD_PRECISION_STRIKE);
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 4.5, 34)) {
                c.hurt(le, dmg); c.impact(le);
            }
            SoulFx.converge(c.level, c.p, 2.6, 40, c.base, accent);
        } else if (o == 1) {
            // Phantom Slash — close in on the target and slash
            if (c.target != null) {
                // land one block in front of the target, on our side
                Vec3 back = c.flatLook().scale(-1);
                c.tp(c.target.position().add(back));
                SoulFx.slashArc(c.level, c.p, 3.5, 160, c.base, accent, c.p.getY() + 1.1);
                c.hurt(c.target, c.ult(Tuning.DSWORD_PHANTOM_SLASH));
                // Knockback points from the caster's new position toward the target, so it pushes
                // the target on along the line of the dash.
                c.knockback(c.target, c.target.position().subtract(c.p.position()), 0.8, 0.25);
                c.sound(SoundEvents.PLAYER_ATTACK_CRIT, 1.2f, 1.1f);
            } else {
                c.launch(c.flatLook().scale(1.3).add(0, 0.15, 0)); // focused dash forward
                SoulFx.slashArc(c.level, c.p, 3.0, 160, c.base, accent, c.p.getY() + 1.1);
            }
        } else {
            // Heartpiercer — anti-tank execute
            if (c.target != null) {
                SoulFx.beam(c.level, c.eye(), c.target.getBoundingBox().getCenter(), c.base, accent, 0.7f);
                // Execute check. With 20 max health the threshold is 6, so a target at 5 takes the
                // flat 1000 hit plus the nova, while one at 7 takes the Tuning fallback and the
                // impact instead. Health exactly at the threshold counts as executable.
                if (c.target.getHealth() <= maxHp(c.target) * 0.30) {
                    c.hurt(c.target, 1000);
                    c.nova(c.target.getBoundingBox().getCenter(), 1.5, 4);
                } else {
                    c.hurt(c.target, c.ult(Tuning.DSWORD_HEARTPIERCER_FALLBACK));
                    c.impact(c.target);
                }
            } else {
                c.selfEffect(MobEffects.DAMAGE_BOOST, 100, 2); // no target: empower self
                c.actionBar("No target — your strike focuses inward.");
            }
        }
    }

    // ───────────────────────── NETHERITE_SWORD ─────────────────────────
    private static void netheriteSword(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xFF3E55);
        if (o == 0) {
            // Heavy Slash — very wide AOE sweep
            SoulFx.slashArc(c.level, c.p, 4.5, 140, c.base, accent, c.p.getY() + 1.1);
            // The visual arc is drawn before the damage loop. The cone query does not depend on
            // it.
            double dmg = c.ult(Tuning.NSWORD_HEAVY_SLASH);
            // Wider cone than Precision Strike at the same range, with knockback pointing from
            // caster to each entity.
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 4.5, 70)) {
                c.hurt(le, dmg); c.knockback(le, le.position().subtract(c.p.position()), 1.1, 0.35);
            }
            c.sound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.3f, 0.7f);
        } else if (o == 1) {
            // Guard Break — lock the target's shield and shred its armor
            c.selfEffect(MobEffects.DAMAGE_BOOST, 60, 0);
            if (c.target != null) {
                // addCooldown takes ticks, so 100 locks the shield item for five seconds.
                // Non-player targets skip this and only take the hit and the armor shred. The
                // strength self effect above applies even with no target.
                if (c.target instanceof ServerPlayer sp) sp.getCooldowns().addCooldown(net.minecraft.world.item.Items.SHIELD, 100);
                c.hurt(c.target, c.ult(Tuning.NSWORD_GUARD_BREAK));
                AbilityHelpers.shredArmor(c.target, 4.0, 80);
                SoulFx.shatter(c.level, c.target.position(), 6, 1.3, c.base, accent);
            }
        } else {
            // Executioner — execute + nova
            if (c.target != null) {
                SoulFx.verticalStrike(c.level, c.target.position(), 3.2, c.base, accent);
                // Same execute rule as Heartpiercer but at 35 percent. A 40-max-health target is
                // executed at 14 or below, and anything higher takes the
                // NSWORD_EXECUTIONER_FALLBACK amount.
                if (c.target.getHealth() <= maxHp(c.target) * 0.35) {
                    c.hurt(c.target, 1000);
                    c.nova(c.target.getBoundingBox().getCenter(), 1.6, 4);
                } else {
                    c.hurt(c.target, c.ult(Tuning.NSWORD_EXECUTIONER_FALLBACK));
                    c.impact(c.target);
                }
            } else {
                c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 100, 1); // brace the strike resonance
                SoulFx.verticalStrike(c.level, c.feet(), 3.2, c.base, accent);
            }
        }
    }

    // ───────────────────────── IRON_SWORD ─────────────────────────
    private static void ironSword(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0x88C6FF);
        if (o == 0) {
            // Parry — guaranteed block + counter window
            EffectState.grantParry(c.p, 1500);
            SoulFx.guardArc(c.level, c.p, 1.1, 150, c.base, 1f);
        } else if (o == 1) {
            // Riposte — reflects half damage
            EffectState.grantReflect(c.p, 4000, 0.50);
            SoulFx.doubleRing(c.level, c.feet(), 1.0, 12, accent, c.base, 0.9f);
        } else {
            // Weak Spot — strip movement
            if (c.target != null) {
                SoulFx.beam(c.level, c.eye(), c.target.getBoundingBox().getCenter(), accent, c.base, 0.5f);
                // Weak Spot stacks weakness and slowness on top of the hit, then plays the impact.
                c.hurt(c.target, c.ult(Tuning.ISWORD_WEAK_SPOT));
                c.effect(c.target, MobEffects.WEAKNESS, 100, 1);
                c.effect(c.target, MobEffects.MOVEMENT_SLOWDOWN, 60, 1);
                c.impact(c.target);
            } else {
                c.selfEffect(MobEffects.MOVEMENT_SPEED, 60, 1); // no target: surge away, keep weaving
            }
        }
    }

    // ───────────────────────── DIAMOND_AXE ─────────────────────────
    private static void diamondAxe(UltimateCtx c, int o) {
        Vector3f axe = SoulFx.rgb(0xFF7A00);
        if (o == 0) { // Cleave — wide sweep
            SoulFx.slashArc(c.level, c.p, 3.5, 120, axe, c.white, c.p.getY() + 1.1);
            double dmg = c.ult(Tuning.DAXE_CLEAVE);
            // The cone uses the same 3.5 as the arc above. Each entity is hurt and then pushed
            // away from the caster.
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 3.5, 60)) {
                c.hurt(le, dmg); c.knockback(le, le.position().subtract(c.p.position()), 0.9, 0.3);
            }
        } else if (o == 1) { // Armor Crack — armor shred plus a hit
            if (c.target != null) {
                // Here the shred comes before the hit, the reverse of the order used by Guard
                // Break and Rend. With no target, the else branch gives the caster a resistance
                // self effect instead.
                AbilityHelpers.shredArmor(c.target, 6.0, 100);
                c.hurt(c.target, c.ult(Tuning.DAXE_ARMOR_CRACK));
                SoulFx.shatter(c.level, c.target.position(), 5, 1.0, axe, c.white);
            } else c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 60, 0);
        } else { // Skull Split
            if (c.target != null) {
                // Skull Split with no target falls back to a strength self effect for the caster.
                c.hurt(c.target, c.ult(Tuning.DAXE_SKULL_SPLIT));
                SoulFx.verticalStrike(c.level, c.target.position(), 2.6, axe, c.white);
                c.nova(c.target.getBoundingBox().getCenter(), 1.4, 3);
            } else c.selfEffect(MobEffects.DAMAGE_BOOST, 60, 1);
        }
    }

    // ───────────────────────── NETHERITE_AXE ─────────────────────────
    private static void netheriteAxe(UltimateCtx c, int o) {
        Vector3f axe = SoulFx.rgb(0xB33C00);
        if (o == 0) { // Rend — heavy hit plus armor shred
            if (c.target != null) {
                // Rend hits first and then shreds 8.0 of armor, the largest shred amount in this
                // class.
                c.hurt(c.target, c.ult(Tuning.NAXE_REND));
                AbilityHelpers.shredArmor(c.target, 8.0, 120);
                c.impact(c.target);
            } else {
                c.selfEffect(MobEffects.DAMAGE_BOOST, 60, 0); // brace the swing
                c.nova(c.origin(), 1.4, 3);
            }
        } else if (o == 1) { // Breaker — hard CC plus a brief shield lock
            if (c.target != null) {
                // Same shield lock as Guard Break, applied only to players.
                if (c.target instanceof ServerPlayer sp) sp.getCooldowns().addCooldown(net.minecraft.world.item.Items.SHIELD, 100);
                c.effect(c.target, MobEffects.MOVEMENT_SLOWDOWN, 60, 1);
                SoulFx.ring(c.level, c.target.position(), 1.0, 12, axe, 1.0f);
            } else c.selfEffect(MobEffects.DAMAGE_BOOST, 60, 1);
        } else { // Earth Split — shockwave line
            // Earth Split walks six points, 1 through 6 steps along flatLook from the feet. For
            // dir (1,0,0) the centres run from x+1 to x+6. The one alreadyHit set is passed to all
            // six slam calls, unlike the single slams elsewhere in this class, which pass null.
            Vec3 start = c.feet();
            Vec3 dir = c.flatLook();
            java.util.Set<java.util.UUID> alreadyHit = new java.util.HashSet<>();
            for (int i = 1; i <= 6; i++) {
                CombatUtil.slam(c.level, start.add(dir.scale(i)), 1.6, c.ult(Tuning.NAXE_EARTH_SPLIT), 0.5, c.p, alreadyHit);
            }
            // The explosion sound plays once after the loop rather than once per slam.
            c.sound(SoundEvents.GENERIC_EXPLODE.value(), 0.6f, 1.2f);
        }
    }

    // ───────────────────────── BOW ─────────────────────────
    private static void bow(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0x66FF99);
        if (o == 0) { // Power Shot — one fast, heavy arrow
            // volley returns the arrows it spawned, so this loop can scale each one's velocity by
            // 1.4 after it is already launched.
            for (Arrow a : CombatUtil.volley(c.level, c.p, 1, 0, 3.2, c.ult(Tuning.BOW_POWER_SHOT), c.base, accent)) {
                a.setDeltaMovement(a.getDeltaMovement().scale(1.4)); // punchy & fast
            }
            c.sound(SoundEvents.ARROW_SHOOT, 1.2f, 0.7f);
        } else if (o == 1) { // Pin Down — root on hit (single long arrow)
            // sb_pin is written into each returned arrow's persistent data. This class never reads
            // it back.
            for (Arrow a : CombatUtil.volley(c.level, c.p, 1, 0, 2.6, c.ult(Tuning.BOW_PIN_DOWN), c.base, accent))
                a.getPersistentData().putInt("sb_pin", 60);
        } else { // Double Shot
            // volley() spawns the arrows itself: eight arrows spread over 40 come out with no
            // per-arrow tweak.
            CombatUtil.volley(c.level, c.p, Tuning.BOW_DOUBLE_SHOT_COUNT, 40, 2.8, c.ult(Tuning.BOW_DOUBLE_SHOT), c.base, accent);
            // Double Shot relies on volley alone. Its count and damage both come from Tuning
            // constants.
            c.sound(SoundEvents.ARROW_SHOOT, 1.4f, 1.3f);
        }
    }

    // ───────────────────────── CROSSBOW ─────────────────────────
    private static void crossbow(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0x99EEAA);
        // All three crossbow options fire a single arrow. They differ in the fifth volley
        // argument, the damage constant, and the persistent-data tag each one sets.
        if (o == 0) { // Pierce Bolt — single long-range line piercer
            for (Arrow a : CombatUtil.volley(c.level, c.p, 1, 0, 3.4, c.ult(Tuning.XBOW_PIERCE_BOLT), c.base, accent))
                a.getPersistentData().putInt("sb_pierce", 6);
            c.sound(SoundEvents.ARROW_SHOOT, 1.3f, 0.6f);
        } else if (o == 1) { // Burst Bolt
            for (Arrow a : CombatUtil.volley(c.level, c.p, 1, 0, 2.8, c.ult(Tuning.XBOW_BURST_BOLT), c.base, accent))
                a.getPersistentData().putInt("sb_burst", 1); // triggers a mini-burst on hit
        } else { // Crippling Shot
            for (Arrow a : CombatUtil.volley(c.level, c.p, 1, 0, 3.0, c.ult(Tuning.XBOW_CRIPPLING_SHOT), c.base, accent))
                a.getPersistentData().putInt("sb_cripple", 100);
            c.sound(SoundEvents.ARROW_SHOOT, 1.1f, 0.5f);
        }
    }

    // ───────────────────────── TRIDENT ─────────────────────────
    private static void trident(UltimateCtx c, int o) {
        if (o == 0) { // Aqua Dash
            c.launch(c.flatLook().scale(1.6).add(0, 0.4, 0)); // full lunge
            double dmg = c.ult(Tuning.TRIDENT_AQUA_DASH);
            // Hits come from the cone, not from c.target, so Aqua Dash can hit several entities
            // and needs no target.
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 3.5, 30)) c.hurt(le, dmg);
            SoulFx.transition(c.level, c.feet(), c.base, c.white, 0.8f, 14, 0.3);
        } else if (o == 1) { // Shock Tip — a strike that chains to those nearby
            if (c.target != null) {
                c.lightningVisual(c.target.position());
                c.hurt(c.target, c.ult(Tuning.TRIDENT_SHOCK_TIP));
                double chain = c.ult(Tuning.TRIDENT_SHOCK_CHAIN);
                // The identity check skips the primary target, which already took the Shock Tip
                // hit, so the chain does not hit it twice. Everyone else within 2.5 of the target
                // takes the chain amount.
                for (LivingEntity le : CombatUtil.entitiesInRadius(c.level, c.target.position(), 2.5, c.p))
                    if (le != c.target) c.hurt(le, chain);
                c.sound(SoundEvents.LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
            } else {
                c.lightningVisual(c.feet()); // a bolt strikes where you stand
                SoulFx.ring(c.level, c.feet(), 1.5, 16, c.base, 1.0f);
            }
        } else { // Tide Pull
            // Tide Pull deals no damage. It pulls within 5.0 of the caster's feet and draws a
            // vortex of the same radius.
            CombatUtil.pull(c.level, c.feet(), 5.0, 0.6, c.p);
            SoulFx.vortex(c.level, c.feet(), 5.0, c.base, c.white);
        }
    }

    // ───────────────────────── DIAMOND_PICKAXE ─────────────────────────
    private static void diamondPickaxe(UltimateCtx c, int o) {
        // The three options differ in the breakBlocks size argument and what comes with it: 1 with
        // a ring, 2 with a nova, or 1 after a forward launch.
        if (o == 0) { AbilityHelpers.breakBlocks(c.level, c.p, 1); SoulFx.ring(c.level, c.feet(), 1.5, 10, c.base, 0.9f); }
        else if (o == 1) { AbilityHelpers.breakBlocks(c.level, c.p, 2); c.nova(c.feet(), 2.0, 3); }
        else { c.launch(c.flatLook().scale(1.6).add(0, 0.15, 0)); AbilityHelpers.breakBlocks(c.level, c.p, 1); }
    }

    // ───────────────────────── IRON_PICKAXE ─────────────────────────
    private static void ironPickaxe(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xC0C0C0);
        // Option 1 reveals ores within PICK_ORE_REVEAL_RADIUS instead of breaking anything. Option
        // 2 passes 4 to tunnelForward.
        if (o == 0) { AbilityHelpers.breakBlocks(c.level, c.p, 1); c.selfEffect(MobEffects.DIG_SPEED, 100, 1);
            SoulFx.ring(c.level, c.feet(), 1.2, 10, c.base, 0.9f); }
        else if (o == 1) { AbilityHelpers.oreReveal(c.level, c.p, Tuning.PICK_ORE_REVEAL_RADIUS, c.base); c.nova(c.feet(), 1.2, 2); }
        else { AbilityHelpers.tunnelForward(c.level, c.p, 4); c.sound(SoundEvents.STONE_BREAK, 1.0f, 1.1f); }
    }

    // ───────────────────────── SHOVEL ─────────────────────────
    private static void shovel(UltimateCtx c, int o) {
        Vector3f sand = SoulFx.rgb(0xC2B280);
        if (o == 0) { // Dust Kick — blind
            // Dust Kick applies blindness and the impact effect but deals no damage.
            if (c.target != null) { c.effect(c.target, MobEffects.BLINDNESS, 40, 0); c.impact(c.target); }
            else { c.selfEffect(MobEffects.MOVEMENT_SPEED, 60, 1); // no target: a clean scramble away
                SoulFx.dust(c.level, c.feet().add(0, 0.2, 0), sand, 0.8f, 16, 0.6); }
        }
        else if (o == 1) { // Burrow — drop two blocks, if still above the world floor
            Vec3 dest = c.feet().add(0, -2, 0);
            // The drop is skipped when the destination would fall below getMinBuildHeight. For
            // example, if the minimum were 0, a caster at y 1 gives a destination of y -1 and
            // stays put. The ring still plays either way.
            if (dest.y >= c.level.getMinBuildHeight()) c.tp(dest);
            SoulFx.ring(c.level, c.feet(), 1.0, 12, sand, 1.0f);
        }
        else { CombatUtil.slam(c.level, c.feet(), 3.0, c.ult(Tuning.SHOVEL_SAND_BLAST), 0.5, c.p, null);
            SoulFx.expandingSlam(c.level, c.feet(), 3.0, sand, c.white); }
    }

    // ───────────────────────── HOE ─────────────────────────
    private static void hoe(UltimateCtx c, int o) {
        Vector3f green = SoulFx.rgb(0x4CB350);
        Vector3f dark = SoulFx.rgb(0x2E7132);
        // Because of this early return, no hoe option runs without a target. cast still plays its
        // flourish, sound and burst afterwards.
        if (c.target == null) { c.actionBar("No target in range to entangle."); return; }
        // Options 0 and 2 both root c.target, for 60 and 100. Option 2 adds a damage over time
        // whose per-tick amount, tick count and interval come from the HOE_NATURES_GRASP
        // constants.
        if (o == 0) { AbilityHelpers.root(c.target, 60); SoulFx.vineCoil(c.level, c.target.position(), 2.2, 1.1, green, dark); }
        else if (o == 1) { // Vine Burst — AOE
            // Vine Burst centres its search on the target rather than the caster, and roots every
            // entity found for 48.
            for (LivingEntity le : CombatUtil.entitiesInRadius(c.level, c.target.position(), 3.0, c.p)) {
                AbilityHelpers.root(le, 48); SoulFx.vineCoil(c.level, le.position(), 2.0, 0.9, green, dark);
            }
        }
        else { AbilityHelpers.root(c.target, 100); AbilityHelpers.thornsDoT(c.level, c.target, c.p, c.ult(Tuning.HOE_NATURES_GRASP_TICK), Tuning.HOE_NATURES_GRASP_TICKS,
                    Tuning.HOE_NATURES_GRASP_INTERVAL, dark);
            SoulFx.vineCoil(c.level, c.target.position(), 2.4, 1.3, dark, green); }
    }

    // ───────────────────────── HELMET ─────────────────────────
    private static void helmet(UltimateCtx c, int o) {
        Vector3f sky = SoulFx.rgb(0x66D9FF);
        // Options 0 and 2 reveal players within 16 and 20. Option 2 adds night vision where option
        // 0 draws a ring.
        if (o == 0) { AbilityHelpers.revealPlayers(c.level, c.p, 16); SoulFx.ring(c.level, c.feet(), 2.0, 20, sky, 1.0f); }
        else if (o == 1) { // Mind Guard — a parry window plus resistance
            EffectState.grantParry(c.p, 1200); c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 100, 1); }
        else { AbilityHelpers.revealPlayers(c.level, c.p, 20); c.selfEffect(MobEffects.NIGHT_VISION, 200, 0); }
    }

    // ───────────────────────── CHESTPLATE ─────────────────────────
    private static void chestplate(UltimateCtx c, int o) {
        Vector3f g = SoulFx.rgb(0xAAAAFF);
        // Option 0 pushes entities out from the feet over 4.5, matching the radius of the slam
        // visual that follows.
        if (o == 0) { CombatUtil.pushback(c.level, c.feet(), 4.5, 1.3, c.p);
            SoulFx.expandingSlam(c.level, c.feet(), 4.5, g, c.white);
            c.sound(SoundEvents.GENERIC_EXPLODE.value(), 0.8f, 1.4f); }
        else if (o == 1) { EffectState.grantParry(c.p, 2500); c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 100, 2); } // Shield Wall — a parry window plus resistance
        else { EffectState.grantReflect(c.p, 5000, 0.60); c.selfEffect(MobEffects.ABSORPTION, 100, 1); } // Reflective Guard
    }

    // ───────────────────────── LEGGINGS ─────────────────────────
    private static void leggings(UltimateCtx c, int o) {
        Vector3f leg = SoulFx.rgb(0x9CE0FF);
        if (o == 0) { // Shadow Step
            // Unlike Phantom Slash's negative offset, this adds the look vector, so the caster
            // lands 1.2 blocks past the target along their own facing. Without a target they
            // teleport 5 forward, and in both cases the ring is drawn at the new feet.
            if (c.target != null) { Vec3 back = c.flatLook().scale(1.2); c.tp(c.target.position().add(back));
                c.hurt(c.target, c.ult(Tuning.LEGGINGS_SHADOW_STEP)); }
            else c.tp(c.feet().add(c.flatLook().scale(5)));
            SoulFx.ring(c.level, c.feet(), 1.0, 14, leg, 1.0f);
        } else if (o == 1) { // Momentum — speed plus a forward burst
            c.selfEffect(MobEffects.MOVEMENT_SPEED, 100, 2);
            c.launch(c.flatLook().scale(1.4).add(0, 0.15, 0));
        } else { AbilityHelpers.chargeThrough(c.level, c.p, 5, c.ult(Tuning.LEGGINGS_DASH), leg, c.white, null); }
    }

    // ───────────────────────── BOOTS ─────────────────────────
    private static void boots(UltimateCtx c, int o) {
        Vector3f boot = SoulFx.rgb(0x6BC6FF);
        if (o == 0) { // Double Jump — launch up + forward
            // The launch is 0.9 straight up plus 0.6 of flatLook. fallDistance is reset so the
            // jump does not carry any fall already built up.
            c.launch(new Vec3(0, 0.9, 0).add(c.flatLook().scale(0.6)));
            c.p.fallDistance = 0;
            SoulFx.ring(c.level, c.feet(), 1.0, 14, boot, 1.1f);
        } else if (o == 1) { // Feather Dash
            c.selfEffect(MobEffects.SLOW_FALLING, 60, 0);
            c.launch(c.flatLook().scale(1.6).add(0, 0.2, 0)); // forward leap, gravity suspended
        } else { Vec3 origin = c.feet(); c.tp(origin.add(c.flatLook().scale(4)));
            CombatUtil.slam(c.level, origin, 2.2, c.ult(Tuning.BOOTS_SHOCK_STEP), 0.5, c.p, null);
            SoulFx.expandingSlam(c.level, origin, 2.2, boot, c.white); }
    }

    // ── Shield: bash charge, wall of defense, ward/reflect ──
    private static void shield(UltimateCtx c, int o) {
        Vector3f s = SoulFx.rgb(0x77A6FF);
        if (o == 0) { // Shield Bash — charge through and slow
            SoulFx.slashArc(c.level, c.p, 2.0, 70, s, c.white, c.p.getY() + 1.0);
            // The callback handed to chargeThrough applies Slowness III for 30 ticks, 1.5 seconds,
            // as an ambient effect with particles hidden. Leggings Dash passes null here instead.
            AbilityHelpers.chargeThrough(c.level, c.p, Tuning.SHIELD_BASH_DISTANCE, c.ult(Tuning.SHIELD_BASH), s, c.white,
                    le -> le.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 2, true, false)));
            c.sound(SoundEvents.SHIELD_BLOCK, 1.2f, 0.8f);
        } else if (o == 1) { // Soul Block — damage mitigation
            c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 60, 3);
            c.selfEffect(MobEffects.FIRE_RESISTANCE, 60, 0);
        } else { // Guardian Mark — a ward against the target, otherwise a reflect
            // Guardian Mark wards the caster against the target's UUID with the Tuning duration
            // and reduction. With no target it falls back to a 0.30 reflect, lower than Riposte's
            // 0.50.
            if (c.target != null) EffectState.grantWard(c.p, c.target.getUUID(), Tuning.SHIELD_WARD_DURATION_MS,
                    Tuning.SHIELD_WARD_REDUCTION);
            else EffectState.grantReflect(c.p, 3000, 0.30);
            SoulFx.ring(c.level, c.feet(), 1.0, 12, s, 1.0f);
        }
    }

    // ───────────────────────── TOTEM ─────────────────────────
    private static void totem(UltimateCtx c, int o) {
        Vector3f gold = SoulFx.rgb(0xFFD700);
        // All three options grant safeguard: 12000 for the first two and 20000 for the third. Each
        // pairs it with a different self effect and visual.
        if (o == 0) { EffectState.grantSafeguard(c.p, 12000); c.selfEffect(MobEffects.MOVEMENT_SPEED, 200, 1);
            SoulFx.helix(c.level, c.feet(), 0.6, 2.0, 2, 12, gold, c.white); }
        else if (o == 1) { EffectState.grantSafeguard(c.p, 12000); c.selfEffect(MobEffects.DAMAGE_BOOST, 200, 1);
            SoulFx.shatter(c.level, c.feet(), 10, 1.8, gold, SoulFx.rgb(0xFF6644)); }
        else { EffectState.grantSafeguard(c.p, 20000); c.selfEffect(MobEffects.DAMAGE_RESISTANCE, 200, 0);
            SoulFx.doubleRing(c.level, c.feet(), 1.5, 20, c.white, gold, 1.1f); }
        // This gold burst follows whichever option ran. cast then adds its own spark burst after
        // this method returns.
        SoulFx.quasar(c.level, new Vec3(c.p.getX(), c.p.getY() + 1.0, c.p.getZ()), "nova", 0xFFD24A);
    }

    // ───────────────────────── TORCH ─────────────────────────
    private static void torch(UltimateCtx c, int o) {
        Vector3f fire = SoulFx.rgb(0xFFAF33);
        if (o == 0) { // Flash — blind
            // Flash only blinds the entities in the cone and deals no damage.
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 8, 40)) c.effect(le, MobEffects.BLINDNESS, 60, 0);
            c.nova(c.origin(), 2.0, 3);
        } else if (o == 1) { AbilityHelpers.beaconBuffZone(c.level, c.feet(), fire, c.white); }
        else { AbilityHelpers.revealPlayers(c.level, c.p, 15); c.selfEffect(MobEffects.FIRE_RESISTANCE, 200, 0);
            SoulFx.doubleRing(c.level, c.origin(), 2.4, 24, fire, c.white, 1.0f); }
    }

    // ───────────────────────── COMPASS ─────────────────────────
    private static void compass(UltimateCtx c, int o) {
        Vector3f gold = SoulFx.rgb(0xFFD966);
        if (o == 0) { // Hunter's Mark — mark the target
            // Hunter's Mark both makes the target glow and records it in EffectState for 15000.
            // Options 1 and 2 read that mark back through getMark.
            if (c.target != null) { c.effect(c.target, MobEffects.GLOWING, 200, 0);
                EffectState.mark(c.p, c.target.getUUID(), 15000); AbilityHelpers.markTrail(c.level, c.p, c.target, gold); }
            else c.actionBar("No target to mark.");
        } else if (o == 1) { // Blink behind the marked target if within 20 blocks, otherwise forward
            EffectState.Mark mark = EffectState.getMark(c.p);
            LivingEntity marked = null;
            if (mark != null) {
                // getEntity returns null when the marked entity is not in this level. The
                // instanceof check then fails and the caster blinks forward 4 instead, which is
                // the same result as a mark beyond COMPASS_PATH_SHIFT_MAX_RANGE.
                Entity e = c.level.getEntity(mark.targetId());
                if (e instanceof LivingEntity le && le.position().distanceTo(c.p.position()) <= Tuning.COMPASS_PATH_SHIFT_MAX_RANGE) marked = le;
            }
            // The offset uses the marked entity's own look angle scaled by -1.2. This places the
            // caster behind where that entity is facing, not behind it as seen from the caster.
            if (marked != null) c.tp(marked.position().add(marked.getLookAngle().scale(-1.2)));
            else c.tp(c.feet().add(c.flatLook().scale(4)));
            SoulFx.doubleRing(c.level, c.feet(), 1.0, 12, c.white, gold, 0.8f);
        }
        else { c.selfEffect(MobEffects.MOVEMENT_SPEED, 100, 2);
            // Pursuit is granted only while a mark exists. The speed effect above applies
            // regardless.
            if (EffectState.getMark(c.p) != null) {
                EffectState.grantPursuit(c.p, 6000);
                c.actionBar("Next hit on your marked target deals bonus damage."); } }
    }

    // ───────────────────────── MACE ─────────────────────────
    private static void mace(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xFF6644);
        double r = Tuning.MACE_SMASH_RADIUS;
        // Sky Smash and Meteor Drop both go through smashSequence with MACE_SMASH_RADIUS. They
        // differ in the third argument, 1.6 against -0.2, and in the damage constant.
        if (o == 0) { AbilityHelpers.smashSequence(c.level, c.p, 1.6, c.ult(Tuning.MACE_SKY_SMASH), r, c.base, accent); } // Sky Smash
        else if (o == 1) { Vec3 anchor = c.target != null ? c.target.position() : c.feet().add(c.flatLook().scale(4));
            // Meteor Drop teleports 6 above the target, or 6 above a point 4 ahead when there is
            // none. It zeroes fallDistance before the smash sequence starts.
            c.tp(anchor.add(0, 6, 0)); c.p.fallDistance = 0;
            AbilityHelpers.smashSequence(c.level, c.p, -0.2, c.ult(Tuning.MACE_METEOR_DROP), r, c.base, accent); } // Meteor Drop
        else { double sr = Tuning.MACE_SEISMIC_RADIUS; CombatUtil.slam(c.level, c.feet(), sr, c.ult(Tuning.MACE_SEISMIC_SLAM), 0.8, c.p, null);
            SoulFx.expandingSlam(c.level, c.feet(), sr, c.base, accent);
            c.sound(SoundEvents.ANVIL_LAND, 1.3f, 0.8f); } // Seismic Slam
    }

    // ───────────────────────── FISHING_ROD ─────────────────────────
    private static void fishingRod(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0x33CFAA);
        double pull = Tuning.ROD_GRAPPLE_PULL_VELOCITY;     // how hard we reel a hooked target
        double launch = Tuning.ROD_GRAPPLE_LAUNCH_VELOCITY; // how hard we cast ourselves forward
        if (o == 0) { // Grapple — yank the target toward you
            if (c.target != null) {
                // The direction runs from target to caster and is normalized, so pull alone sets
                // the horizontal speed, while the vertical speed is fixed at 0.45. If the target
                // stands exactly on the caster, normalize yields zero and only the upward part
                // remains. Setting hurtMarked makes the server send the new velocity to clients.
                Vec3 dir = c.p.position().subtract(c.target.position()).normalize().scale(pull);
                c.target.setDeltaMovement(dir.x, 0.45, dir.z);
                c.target.hurtMarked = true;
                SoulFx.beam(c.level, c.eye(), c.target.getBoundingBox().getCenter(), c.base, accent, 0.6f);
            } else {
                // No target? cast your own line — launch yourself toward where you're looking.
                Vec3 d = c.look();
                // The vertical part is d.y times launch plus at least 0.4. Looking level adds 0.4,
                // and looking up with d.y at 0.6 adds 0.6.
                c.launch(d.scale(launch).add(0, Math.max(d.y, 0.4), 0));
            }
        } else if (o == 1) { // Reel In — yank plus a direct hit
            // Reel In applies knockback toward the caster with the same pull strength, then hits.
            // Without a target it only shows a message.
            if (c.target != null) { CombatUtil.knockback(c.target, c.p.position().subtract(c.target.position()), pull, 0.5);
                c.hurt(c.target, c.ult(Tuning.ROD_REEL_IN)); } else c.actionBar("No target to reel in.");
        } else { // Tidal Cast — AOE drag plus damage
            double radius = Tuning.ROD_TIDAL_RADIUS;
            // The pull runs before the radius query, so damage goes to whoever is within the
            // radius after the pull call.
            CombatUtil.pull(c.level, c.feet(), radius, 0.7, c.p);
            double dmg = c.ult(Tuning.ROD_TIDAL_CAST);
            for (LivingEntity le : CombatUtil.entitiesInRadius(c.level, c.feet(), radius, c.p)) c.hurt(le, dmg);
            SoulFx.vortex(c.level, c.feet(), radius, c.base, accent);
        }
    }

    // ───────────────────────── SPYGLASS ─────────────────────────
    private static void spyglass(UltimateCtx c, int o) {
        if (o == 0) { // True Sight — reveal nearby players
            // True Sight only makes Player instances glow. Other living entities in the radius are
            // skipped. The glow lasts 200 ticks, ten seconds.
            for (LivingEntity le : CombatUtil.entitiesInRadius(c.level, c.feet(), Tuning.SPYGLASS_TRUE_SIGHT_RADIUS, c.p))
                if (le instanceof Player) le.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0));
            c.nova(c.origin(), 2.0, 3); }
        else if (o == 1) { if (c.target instanceof ServerPlayer t) { t.addEffect(new MobEffectInstance(MobEffects.GLOWING, 300, 0));
                AbilityHelpers.markTrail(c.level, c.p, t, c.base); }
            else c.actionBar("No target to focus on."); }
        else { c.actionBar(c.target != null ? "Target sighted." : "No target in range.");
            SoulFx.doubleRing(c.level, c.origin(), 0.6, 12, c.white, c.base, 0.7f); }
    }

    // ───────────────────────── ELYTRA ─────────────────────────
    private static void elytra(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xCCE8FF);
        // Uses addLaunch with the full look vector, pitch included, scaled by 1.8, where the other
        // movement options here use launch.
        if (o == 0) { c.addLaunch(c.look().scale(1.8)); SoulFx.transition(c.level, c.feet(), c.base, accent, 0.7f, 14, 0.3); }
        else if (o == 1) { AbilityHelpers.smashSequence(c.level, c.p, -1.4, c.ult(Tuning.ELYTRA_NOSE_DIVE), Tuning.ELYTRA_DIVE_RADIUS,
                c.base, accent); } // Nose Dive
        else { c.selfEffect(MobEffects.SLOW_FALLING, 100, 0); c.selfEffect(MobEffects.MOVEMENT_SPEED, 100, 1);
            // Second Wind pairs a 4.0 pushback with a slam visual of the same radius, after the
            // slow-falling and speed self effects.
            CombatUtil.pushback(c.level, c.feet(), 4.0, 1.1, c.p);
            SoulFx.expandingSlam(c.level, c.feet(), 4.0, c.base, accent); } // Second Wind
    }

    // ───────────────────────── BOOK_AND_QUILL ─────────────────────────
    private static void bookAndQuill(UltimateCtx c, int o) {
        Vector3f accent = SoulFx.rgb(0xE8D8A0);
        // All the Captive Gaze behaviour lives in captiveGaze. This branch only supplies the
        // caster, target and colours.
        if (o == 0) { if (c.target != null) AbilityHelpers.captiveGaze(c.level, c.p, c.target, c.base, accent);
            else c.actionBar("No target to fix your gaze upon."); } // Captive Gaze
        else if (o == 1) { if (c.target != null) { c.effect(c.target, MobEffects.WEAKNESS, 100, 1);
                AbilityHelpers.thornsDoT(c.level, c.target, c.p, c.ult(Tuning.BOOK_INSCRIBE_DOOM_TICK),
                        Tuning.BOOK_INSCRIBE_DOOM_TICKS, Tuning.BOOK_INSCRIBE_DOOM_INTERVAL, c.base);
                SoulFx.beam(c.level, c.eye(), c.target.getBoundingBox().getCenter(), c.base, accent, 0.6f); }
            else c.actionBar("No target to curse."); }
        else { c.selfEffect(MobEffects.MOVEMENT_SPEED, 60, 2); c.selfEffect(MobEffects.INVISIBILITY, 60, 0);
            SoulFx.doubleRing(c.level, c.feet(), 1.0, 14, c.base, accent, 0.8f); } // Turn the Page
    }

    // ───────────────────────── SHEARS ─────────────────────────
    private static void shears(UltimateCtx c, int o) {
        Vector3f s = SoulFx.rgb(0xE8E8E8);
        Vector3f accent = SoulFx.rgb(0x8FCB8F);
        if (o == 0) { double dmg = c.ult(Tuning.SHEARS_FLEECE_STRIP);
            // For each entity in the cone, buffs are stripped before the hit lands.
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 3.5, 55)) { AbilityHelpers.stripBuffs(le); c.hurt(le, dmg); }
            SoulFx.converge(c.level, c.p, 3.0, 45, s, accent); } // Fleece Strip
        else if (o == 1) { if (c.target != null) { AbilityHelpers.root(c.target, 52);
                SoulFx.beam(c.level, c.eye(), c.target.getBoundingBox().getCenter(), s, accent, 0.6f); }
            else c.actionBar("No target to snip."); } // Tangle Cut
        else { AbilityHelpers.cleanseNegative(c.p); c.selfEffect(MobEffects.MOVEMENT_SPEED, 60, 1);
            SoulFx.doubleRing(c.level, c.feet(), 1.0, 14, s, accent, 0.9f); } // Trim
    }

    // ───────────────────────── FLINT_AND_STEEL ─────────────────────────
    private static void flintAndSteel(UltimateCtx c, int o) {
        Vector3f fire = SoulFx.rgb(0xFF4400);
        Vector3f accent = SoulFx.rgb(0xFFC933);
        if (o == 0) { // Ignite
            // Math.max keeps any longer burn already running. A target with more remaining fire
            // ticks than FS_IGNITE_FIRE_TICKS keeps its own count.
            if (c.target != null) { c.target.setRemainingFireTicks(Math.max(c.target.getRemainingFireTicks(), Tuning.FS_IGNITE_FIRE_TICKS));
                c.hurt(c.target, c.ult(Tuning.FS_IGNITE)); c.impact(c.target); SoulFx.shatter(c.level, c.target.position(), 6, 1.2, fire, accent); }
            else { c.selfEffect(MobEffects.DAMAGE_BOOST, 60, 0); c.nova(c.origin(), 1.3, 2); } // self-cast fire burst
        } else if (o == 1) { // Wildfire
            SoulFx.slashArc(c.level, c.p, 3.5, 90, fire, accent, c.p.getY() + 1.0);
            double dmg = c.ult(Tuning.FS_WILDFIRE);
            for (LivingEntity le : CombatUtil.entitiesInCone(c.p, 3.5, 55)) {
                // Each cone entity is hurt and then set burning under the same max rule, so a
                // longer existing burn is never shortened.
                c.hurt(le, dmg); le.setRemainingFireTicks(Math.max(le.getRemainingFireTicks(), Tuning.FS_WILDFIRE_FIRE_TICKS)); }
            c.sound(SoundEvents.FIRECHARGE_USE, 1.1f, 0.9f);
        } else { // Backdraft
            // Fire resistance goes on the caster first. Everyone within FS_BACKDRAFT_RADIUS of the
            // feet is then hurt, set burning under the max rule, and pushed away from the caster.
            c.selfEffect(MobEffects.FIRE_RESISTANCE, 100, 0); double dmg = c.ult(Tuning.FS_BACKDRAFT);
            for (LivingEntity le : CombatUtil.entitiesInRadius(c.level, c.feet(), Tuning.FS_BACKDRAFT_RADIUS, c.p)) {
                c.hurt(le, dmg); le.setRemainingFireTicks(Math.max(le.getRemainingFireTicks(), Tuning.FS_BACKDRAFT_FIRE_TICKS));
                c.knockback(le, le.position().subtract(c.p.position()), 0.8, 0.35); }
            SoulFx.expandingSlam(c.level, c.feet(), Tuning.FS_BACKDRAFT_RADIUS, fire, accent);
        }
    }
}
