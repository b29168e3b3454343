package com.eltetro.trinket;

import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.registry.ModItems;
import com.eltetro.soul.SoulItemType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

/**
 * The trinket equip-effects. The multiplier methods return neutral values (1.0)
 * when Curios isn't installed, the master switch is off, or the player isn't wearing
 * anything relevant.
 */
public final class Trinkets {

    private Trinkets() {}

    private static boolean enabled() {
        // Curios is checked first so the config value is only read when the trinket slots exist.
        return CuriosCompat.loaded() && SoulboundConfig.TRINKET_ENABLED.get();
    }

    private static boolean worn(ServerPlayer player, net.minecraft.world.item.Item trinket) {
        return CuriosCompat.isWorn(player, trinket);
    }

    /** True if any trinket is on this player right now (cheap presence check). */
    public static boolean anyWorn(ServerPlayer player) {
        // Only the Curios check is done here, so this can be true while the master switch is off
        // and every multiplier stays neutral.
        if (!CuriosCompat.loaded()) return false;
        return worn(player, ModItems.WHETSTONE_CHARM.get())
                || worn(player, ModItems.WARDEN_BULWARK.get())
                || worn(player, ModItems.SEEKERS_PRISM.get())
                || worn(player, ModItems.SOULFORGE_LOCKET.get());
    }

    private static boolean matches(SoulItemType type, SoulItemType.Category cat) {
        // A null type or category never matches, so a player with no soul gets no
        // category-specific bonus.
        return type != null && cat != null && type.category == cat;
    }

    /** Cooldown multiplier on cast for the soul carried, factoring whichever trinkets apply.
     *  Compounds multiplicatively if the player wears several effective pieces. */
    public static double cooldownMult(ServerPlayer player, SoulItemType type) {
        if (!enabled()) return 1.0;
        // Each matching trinket scales what the earlier ones left, so cuts of 0.3 and 0.2 give 0.7
        // × 0.8 = 0.56, not 0.5.
        double m = 1.0;
        if (worn(player, ModItems.WHETSTONE_CHARM.get()) && matches(type, SoulItemType.Category.WEAPON)) {
            m *= 1.0 - SoulboundConfig.TRINKET_WHETSTONE_CD.get();
        }
        if (worn(player, ModItems.SEEKERS_PRISM.get()) && matches(type, SoulItemType.Category.OTHER)) {
            m *= 1.0 - SoulboundConfig.TRINKET_PRISM_CD.get();
        }
        // The Locket applies regardless of category, including a null type, unlike the two checks
        // above.
        if (worn(player, ModItems.SOULFORGE_LOCKET.get())) {
            m *= 1.0 - SoulboundConfig.TRINKET_LOCKET_CD.get();
        }
        // Floors the compounded cut at 10% of base cooldown, e.g. 0.5 × 0.6 × 0.8 = 0.24 stays,
        // but configured cuts that multiply below 0.1 are held at 0.1.
        return Math.max(0.1, m);
    }

    /** Damage multiplier on the soul ult — Whetstone Charm boosts WEAPON-soul ults only. */
    public static double ultDamageMult(ServerPlayer player, SoulItemType type) {
        if (!enabled()) return 1.0;
        // Additive bonus, e.g. a config value of 0.15 gives 1.15× ult damage.
        if (worn(player, ModItems.WHETSTONE_CHARM.get()) && matches(type, SoulItemType.Category.WEAPON)) {
            return 1.0 + SoulboundConfig.TRINKET_WHETSTONE_ULT_DMG.get();
        }
        return 1.0;
    }

    /** Damage multiplier APPLIED TO INCOMING damage — Warden's Bulwark trims it for
     *  ARMOR-soul bearers. */
    public static double incomingDamageMult(ServerPlayer player, SoulItemType type) {
        if (!enabled()) return 1.0;
        if (worn(player, ModItems.WARDEN_BULWARK.get()) && matches(type, SoulItemType.Category.ARMOR)) {
            // Clamped at zero so a reduction over 1.0 never turns incoming damage negative; 0.25
            // gives 0.75.
            return Math.max(0.0, 1.0 - SoulboundConfig.TRINKET_BULWARK_DR.get());
        }
        return 1.0;
    }

    /** Strike-window multiplier — Warden's Bulwark widens it for ARMOR-soul bearers. */
    public static double strikeWindowMult(ServerPlayer player, SoulItemType type) {
        if (!enabled()) return 1.0;
        if (worn(player, ModItems.WARDEN_BULWARK.get()) && matches(type, SoulItemType.Category.ARMOR)) {
            return 1.0 + SoulboundConfig.TRINKET_BULWARK_WINDOW.get();
        }
        return 1.0;
    }

    /** Scout range multiplier — Seeker's Prism widens it for OTHER-soul bearers. */
    public static double scoutRangeMult(ServerPlayer player, SoulItemType type) {
        if (!enabled()) return 1.0;
        if (worn(player, ModItems.SEEKERS_PRISM.get()) && matches(type, SoulItemType.Category.OTHER)) {
            return 1.0 + SoulboundConfig.TRINKET_PRISM_SCOUT.get();
        }
        return 1.0;
    }

    /** XP gain multiplier — Soulforge Locket boosts XP for any soul type. */
    public static double xpGainMult(ServerPlayer player) {
        if (!enabled()) return 1.0;
        if (worn(player, ModItems.SOULFORGE_LOCKET.get())) {
            return 1.0 + SoulboundConfig.TRINKET_LOCKET_XP.get();
        }
        return 1.0;
    }
}
