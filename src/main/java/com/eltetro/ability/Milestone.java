package com.eltetro.ability;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.fx.SoulFx;
import com.eltetro.registry.ModMobEffects;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.Constellation;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;
import com.eltetro.trinket.Trinkets;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Soul level milestone perks. A soul that reaches a level threshold gains riders:
 * <ul>
 *   <li><b>Empowered</b> — a reduced ultimate cooldown, and soul hits landed within
 *       {@link SoulboundConfig#MILESTONE_STRIKE_WINDOW_MILLIS} of using the ultimate apply
 *       {@code Bleed}.</li>
 *   <li><b>Awakened</b> — a larger cooldown cut, those hits also brand a {@code SoulMark}
 *       (amplifying the caster's damage to the target for a short while), and kills refund part
 *       of the ultimate cooldown.</li>
 * </ul>
 * Gated entirely off by {@link SoulboundConfig#MILESTONE_ENABLED}.
 */
public final class Milestone {
    private Milestone() {}

    public static boolean enabled() { return SoulboundConfig.MILESTONE_ENABLED.get(); }

    /** 0 = none, 1 = Empowered, 2 = Awakened, for the given soul level. */
    public static int tier(int soulLevel) {
        // When milestones are disabled, every level maps to tier 0, which switches off all perks
        // that depend on the tier.
        if (!enabled()) return 0;
        // Tier 2 is tested first, so a level that meets both thresholds gets tier 2.
        if (soulLevel >= SoulboundConfig.MILESTONE_TIER2_LEVEL.get()) return 2;
        if (soulLevel >= SoulboundConfig.MILESTONE_TIER1_LEVEL.get()) return 1;
        return 0;
    }

    /** Ultimate cooldown multiplier earned from this soul's milestone tier. */
    public static double ultimateCooldownMult(ItemStack soul) {
        return switch (tier(SoulItem.level(soul))) {
            case 1 -> SoulboundConfig.MILESTONE_CD_MULT_TIER1.get();
            case 2 -> SoulboundConfig.MILESTONE_CD_MULT_TIER2.get();
            default -> 1.0;
        };
    }

    /** Soul-hit hook: within the post-ultimate window, apply Bleed (+Mark at Awakened). */
    public static void onSoulHit(ServerPlayer attacker, ItemStack heldSoul, LivingEntity target) {
        if (!enabled()) return;
        int tier = tier(SoulItem.level(heldSoul));
        if (tier == 0) return;

        // Window scaled by the soul's Constellation and the wielder's trinkets.
        long baseWindow = SoulboundConfig.MILESTONE_STRIKE_WINDOW_MILLIS.get();
        // Both multipliers scale the base window, for example 5000 ms × 1.2 × 0.5 gives 3000 ms.
        // The cast truncates toward zero.
        long window = (long) (baseWindow
                * Constellation.strikeWindowMult(SoulItem.constellation(heldSoul))
                * Trinkets.strikeWindowMult(attacker, SoulItemType.of(heldSoul.getItem())));
        // A window that is zero or negative after scaling turns off the whole post-ultimate bonus,
        // including the effects and particles below.
        if (window <= 0 || !EffectState.usedUltimateWithin(attacker.getUUID(), window)) return;

        // The configured seconds are converted to game ticks at 20 ticks per second, so 4 seconds
        // gives 80 ticks.
        int bleedTicks = SoulboundConfig.MILESTONE_BLEED_SECONDS.get() * 20;
        int bleedAmp = tier >= 2 ? 2 : 1; // Awakened tears deeper
        // The two trailing flags are ambient false and particles visible true.
        target.addEffect(new MobEffectInstance(ModMobEffects.BLEED, bleedTicks, bleedAmp, false, true));

        if (tier >= 2) {
            // Multiplying by 1000L keeps the arithmetic in long, so a large seconds value cannot
            // overflow int.
            long markMillis = SoulboundConfig.MILESTONE_MARK_SECONDS.get() * 1000L;
            double bonus = SoulboundConfig.MILESTONE_MARK_DAMAGE_BONUS.get();
            EffectState.markSoul(attacker.getUUID(), target.getUUID(), markMillis, bonus);
            // Visible effect on the target for the mark's duration.
            target.addEffect(new MobEffectInstance(ModMobEffects.SOUL_MARK, (int) (markMillis / 50L),
                    0, false, true));
        }

        // Impact particles at the target.
        if (attacker.serverLevel() != null) {
            SoulFx.impact(attacker.serverLevel(), target.getBoundingBox().getCenter(),
                    SoulFx.rgb(0x8B0000), SoulFx.rgb(0xFF5050));
        }
    }

    /** Kill hook: at Awakened, a kill refunds part of the ultimate cooldown. */
    public static void onUltimateKill(ServerPlayer killer, ItemStack soul) {
        if (!enabled() || tier(SoulItem.level(soul)) < 2) return;
        // The Constellation bonus is added to the configured fraction, and the sum may be zero or
        // negative.
        double frac = SoulboundConfig.MILESTONE_KILL_REFUND_FRACTION.get()
                + Constellation.killRefundBonus(SoulItem.constellation(soul));
        // A fraction of zero or less means no refund, and the player gets no message either.
        if (frac <= 0) return;
        Cooldowns.reduceFraction(killer.getUUID(), "ultimate", frac);
        killer.displayClientMessage(
                Component.literal("Awakened — the kill feeds your soul, ultimate ready sooner.")
                        .withStyle(ChatFormatting.LIGHT_PURPLE), true);
    }

    /** Level-up hook: announces each milestone tier crossed. */
    public static void announceIfReached(ServerPlayer p, int oldLevel, int newLevel) {
        if (!enabled()) return;
        int t1 = SoulboundConfig.MILESTONE_TIER1_LEVEL.get();
        int t2 = SoulboundConfig.MILESTONE_TIER2_LEVEL.get();

        // Each threshold is announced only when a level-up crosses it. A jump over both thresholds
        // sends both messages, Empowered first.
        if (oldLevel < t1 && newLevel >= t1) {
            p.sendSystemMessage(Component.literal(
                            "✦ EMPOWERED ✦ Your ultimate now tears wounds that Bleed, and recharges faster.")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            p.serverLevel().playSound(null, p.blockPosition(), ModSounds.MILESTONE.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        if (oldLevel < t2 && newLevel >= t2) {
            p.sendSystemMessage(Component.literal(
                            "✦ AWAKENED ✦ Ultimate strikes brand a Soul Mark; kills refund the cooldown.")
                    .withStyle(ChatFormatting.GOLD));
            // The lower pitch sets the Awakened sound apart from the Empowered one.
            p.serverLevel().playSound(null, p.blockPosition(), ModSounds.MILESTONE.get(),
                    SoundSource.PLAYERS, 1.0F, 0.84F);
        }
    }

    /** Short description of the tier for the given soul level. Null below Empowered. */
    public static String label(int soulLevel) {
        // Goes through tier, so the label is null whenever milestones are disabled, whatever the
        // level.
        return switch (tier(soulLevel)) {
            case 1 -> "Empowered — ultimate hits Bleed, cooldown cut";
            case 2 -> "Awakened — Bleed + Soul Mark, big cooldown cut, kills refund";
            default -> null;
        };
    }
}
