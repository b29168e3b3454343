/*
 * Declares the soulbound system's configuration schema with NeoForge's ModConfigSpec. A single
 * static initializer runs once when the class loads. It walks one builder through nested sections
 * with push and pop, and assigns every public handle as it goes. It then builds SPEC from the same
 * builder. Once SPEC is registered and its file loaded, each handle returns the value read from
 * the config, clamped to the range given here. The class keeps no mutable state of its own, and
 * the private helper key turns an Item into the id string used for the default unbind costs.
 */
package com.eltetro.config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Tunable values for the soulbound system. */
public final class SoulboundConfig {

    /**
     * Assigned last in the static block, after every handle has been defined on the builder; this
     * is the object that gets registered so the handles below can resolve to loaded values.
     */
    public static final ModConfigSpec SPEC;

    // ---- ritual ----
    public static final ModConfigSpec.DoubleValue RITUAL_RADIUS;
    /**
     * Seconds per rarity; the lower bound of 1 keeps a bind ritual from being set to zero length,
     * and the mythical default of 1080 works out to 18 minutes.
     */
    public static final ModConfigSpec.IntValue BIND_COMMON;
    public static final ModConfigSpec.IntValue BIND_RARE;
    public static final ModConfigSpec.IntValue BIND_LEGENDARY;
    public static final ModConfigSpec.IntValue BIND_MYTHICAL;

    // ---- re-forge (re-casting an ultimate, paid in Diamond Blocks) ----
    public static final ModConfigSpec.BooleanValue REFORGE_ENABLED;
    /**
     * Allowed range is 1 to 100000 seconds; the default of 120 is two minutes, well under even the
     * common bind time of 300.
     */
    public static final ModConfigSpec.IntValue REFORGE_SECONDS;     // the re-forge ritual time
    /**
     * Each count is capped at 64 and may be 0, which makes re-forging that rarity free as the
     * section comment states.
     */
    public static final ModConfigSpec.IntValue REFORGE_DB_COMMON;
    public static final ModConfigSpec.IntValue REFORGE_DB_RARE;
    public static final ModConfigSpec.IntValue REFORGE_DB_LEGENDARY;
    public static final ModConfigSpec.IntValue REFORGE_DB_MYTHICAL;

    // ---- milestones ----
    public static final ModConfigSpec.BooleanValue MILESTONE_ENABLED;
    /**
     * Both thresholds range independently over 1 to 1000; the spec itself does not require the
     * awakened level to exceed the empowered one.
     */
    public static final ModConfigSpec.IntValue MILESTONE_TIER1_LEVEL;
    public static final ModConfigSpec.IntValue MILESTONE_TIER2_LEVEL;
    public static final ModConfigSpec.IntValue MILESTONE_BLEED_SECONDS;
    public static final ModConfigSpec.IntValue MILESTONE_MARK_SECONDS;
    /**
     * Measured in milliseconds while neighbouring durations use seconds; the default of 2500 is
     * two and a half seconds, and 0 is accepted.
     */
    public static final ModConfigSpec.IntValue MILESTONE_STRIKE_WINDOW_MILLIS;
    /**
     * Bounded to 0.1 to 1.0, so these can only shorten a cooldown; applied to the default
     * 20-second ultimate, tier 1 gives 17 seconds and tier 2 gives 14.
     */
    public static final ModConfigSpec.DoubleValue MILESTONE_CD_MULT_TIER1;
    public static final ModConfigSpec.DoubleValue MILESTONE_CD_MULT_TIER2;
    public static final ModConfigSpec.DoubleValue MILESTONE_MARK_DAMAGE_BONUS;
    /**
     * Per its spec comment this is a share of the remaining cooldown, so 0.25 with 12 seconds left
     * refunds 3 seconds.
     */
    public static final ModConfigSpec.DoubleValue MILESTONE_KILL_REFUND_FRACTION;

    // ---- costs (unbinding at an altar) ----
    public static final ModConfigSpec.ConfigValue<String> COST_COMMON_ITEM;
    public static final ModConfigSpec.ConfigValue<String> COST_RARE_ITEM;
    public static final ModConfigSpec.ConfigValue<String> COST_LEGENDARY_ITEM;
    public static final ModConfigSpec.ConfigValue<String> COST_MYTHICAL_ITEM;
    /**
     * All four amounts default to 0, so unbinding costs nothing unless a server raises them, up to
     * 64.
     */
    public static final ModConfigSpec.IntValue COST_COMMON_AMT;
    public static final ModConfigSpec.IntValue COST_RARE_AMT;
    public static final ModConfigSpec.IntValue COST_LEGENDARY_AMT;
    public static final ModConfigSpec.IntValue COST_MYTHICAL_AMT;

    // ---- cooldowns ----
    public static final ModConfigSpec.IntValue CD_MINOR;
    public static final ModConfigSpec.IntValue CD_ULTIMATE;
    public static final ModConfigSpec.IntValue CD_PASSIVE_PROC;
    public static final ModConfigSpec.IntValue CD_RECALL;

    // ---- effects ----
    public static final ModConfigSpec.IntValue FX_PARTICLE_COUNT;
    public static final ModConfigSpec.IntValue FX_AURA_PERIOD_TICKS;

    // ---- binding limits ----
    public static final ModConfigSpec.IntValue MIN_LIFETIME_BINDS;
    public static final ModConfigSpec.IntValue MAX_LIFETIME_BINDS;

    // ---- soul_anchor ----
    public static final ModConfigSpec.IntValue SOUL_ANCHOR_MAX_USES;

    // ---- altar ----
    public static final ModConfigSpec.BooleanValue ALTAR_SHOW_BASE;
    public static final ModConfigSpec.BooleanValue ALTAR_GLOWING;
    /**
     * At least 1 tick; the default of 60 ticks is three seconds at the standard tick rate.
     */
    public static final ModConfigSpec.IntValue ALTAR_AMBIENT_PERIOD_TICKS;

    // ---- announce ----
    public static final ModConfigSpec.BooleanValue ANNOUNCE_BIND_START;

    // ---- scout ----
    public static final ModConfigSpec.BooleanValue SCOUT_ENABLED;
    /**
     * Range is in the same units as the pact range; reading the two multipliers against the
     * default 6.0 gives 15 blocks for the tracker and 18 for keen eye.
     */
    public static final ModConfigSpec.DoubleValue SCOUT_RANGE;
    public static final ModConfigSpec.DoubleValue SCOUT_TRACKER_MULT;
    public static final ModConfigSpec.DoubleValue SCOUT_KEEN_EYE_MULT;

    // ---- strain ----
    public static final ModConfigSpec.BooleanValue STRAIN_ENABLED;
    /**
     * With the defaults, three stacks inside the 300-second window give a 0.45 cooldown penalty
     * and a 0.24 damage penalty; the cooldown penalty may go up to 10.0 per stack, the damage
     * penalty only to 1.0.
     */
    public static final ModConfigSpec.IntValue STRAIN_WINDOW_SECONDS;
    public static final ModConfigSpec.IntValue STRAIN_MAX_STACKS;
    public static final ModConfigSpec.DoubleValue STRAIN_CD_PENALTY;
    public static final ModConfigSpec.DoubleValue STRAIN_DMG_PENALTY;

    // ---- theft ----
    public static final ModConfigSpec.BooleanValue THEFT_ENABLED;
    /**
     * Lower bound of 1 second; the default of 600 is ten minutes.
     */
    public static final ModConfigSpec.IntValue THEFT_GRANT_WINDOW_SECONDS;

    // ---- xp / leveling ----
    public static final ModConfigSpec.BooleanValue XP_ENABLED;
    /**
     * per_level has a minimum of 1, so it can never be zero when used as a divisor. With the
     * defaults, reaching max level 10 takes 600 XP.
     */
    public static final ModConfigSpec.IntValue XP_KILL;
    public static final ModConfigSpec.IntValue XP_ULT_KILL_BONUS;
    public static final ModConfigSpec.IntValue XP_ULT_WINDOW_SECONDS;
    public static final ModConfigSpec.IntValue XP_RITUAL_INTERRUPT_BONUS;
    public static final ModConfigSpec.IntValue XP_PER_LEVEL;
    public static final ModConfigSpec.IntValue XP_MAX_LEVEL;
    /**
     * Bounded 0.0 to 1.0 like the other fractions in this group; the cooldown reduction per level
     * is capped far tighter, at 0.05, and 0.02 over 10 levels sums to 0.20.
     */
    public static final ModConfigSpec.DoubleValue XP_ULT_START_FRACTION;
    public static final ModConfigSpec.DoubleValue XP_CD_REDUCTION_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_SPEED_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_ARMOR_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_HEALTH_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_AWAKENED_SPEED;

    // ---- tier bonus ----
    public static final ModConfigSpec.DoubleValue TIER_SPEED_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue TIER_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue TIER_ARMOR_PER_LEVEL;

    // ---- soul shard (killing a soulbound player drops a portion of their Soul XP) ----
    public static final ModConfigSpec.BooleanValue SHARD_ENABLED;
    /**
     * A fraction of the victim's total Soul XP, so at the default 0.15 a victim holding 400 XP
     * yields a 60 XP shard.
     */
    public static final ModConfigSpec.DoubleValue SHARD_XP_FRACTION;

    // ---- pacts ----
    public static final ModConfigSpec.BooleanValue PACT_ENABLED;
    /**
     * Range is bounded 1 to 256 blocks. Damage reduction tops out at 0.9, so a partner in range
     * can never cancel incoming damage entirely.
     */
    public static final ModConfigSpec.DoubleValue PACT_RANGE;
    public static final ModConfigSpec.DoubleValue PACT_XP_SHARE;
    public static final ModConfigSpec.DoubleValue PACT_DR_NEAR;
    /**
     * Milliseconds again; 4000 means both ultimates must land within four seconds of each other.
     */
    public static final ModConfigSpec.IntValue PACT_RESONANCE_WINDOW_MS;

    // ---- trinkets (curios soul_charm slot) ----
    public static final ModConfigSpec.BooleanValue TRINKET_ENABLED;
    /**
     * Each reduction value is capped at 0.9, while damage, window and XP bonuses may go up to 5.0
     * and the prism scout bonus to 10.0.
     */
    public static final ModConfigSpec.DoubleValue TRINKET_WHETSTONE_ULT_DMG;
    public static final ModConfigSpec.DoubleValue TRINKET_WHETSTONE_CD;
    public static final ModConfigSpec.DoubleValue TRINKET_BULWARK_DR;
    public static final ModConfigSpec.DoubleValue TRINKET_BULWARK_WINDOW;
    public static final ModConfigSpec.DoubleValue TRINKET_PRISM_SCOUT;
    public static final ModConfigSpec.DoubleValue TRINKET_PRISM_CD;
    public static final ModConfigSpec.DoubleValue TRINKET_LOCKET_XP;
    public static final ModConfigSpec.DoubleValue TRINKET_LOCKET_CD;

    // ---- curse path ----
    public static final ModConfigSpec.BooleanValue CURSE_ENABLED;
    /**
     * If health penalty and nova values combine as base plus per-level times level, the defaults
     * at level 10 give an 8.0 max-health penalty, which is four hearts. They also give a nova of
     * 9.0 damage, of which the 0.5 heal fraction returns 4.5.
     */
    public static final ModConfigSpec.IntValue CURSE_MAX_LEVEL;
    /**
     * The cycle must be at least 1 second, but the flare duration may be 0; the defaults give a
     * 6-second flare in each 45-second cycle.
     */
    public static final ModConfigSpec.IntValue CURSE_FLARE_CYCLE_SECONDS;
    public static final ModConfigSpec.IntValue CURSE_FLARE_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue CURSE_NOVA_CD_SECONDS;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_HEALTH_PENALTY;
    public static final ModConfigSpec.DoubleValue CURSE_HEALTH_PENALTY_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_ARMOR;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_DAMAGE;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_SPEED;
    public static final ModConfigSpec.DoubleValue CURSE_ARMOR_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_SPEED_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_SIPHON_HEAL;
    public static final ModConfigSpec.DoubleValue CURSE_SIPHON_HEAL_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_VS_SOULBOUND_DMG_BONUS;
    public static final ModConfigSpec.DoubleValue CURSE_VS_SOULBOUND_DMG_VULN;
    public static final ModConfigSpec.DoubleValue CURSE_SIGHT_RANGE;
    public static final ModConfigSpec.DoubleValue CURSE_NOVA_CD_REDUCTION_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_NOVA_RADIUS;
    public static final ModConfigSpec.DoubleValue CURSE_BASE_NOVA_DAMAGE;
    public static final ModConfigSpec.DoubleValue CURSE_NOVA_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue CURSE_NOVA_HEAL_FRACTION;

    // ---- death ----
    public static final ModConfigSpec.BooleanValue DROP_BOUND_ITEM;

    // ---- prestige ----
    public static final ModConfigSpec.BooleanValue PRESTIGE_ENABLED;
    /**
     * cost_levels is multiplied against the XP per level, so with the defaults one star costs 8 ×
     * 60 = 480 XP earned past max level, up to 5 stars.
     */
    public static final ModConfigSpec.IntValue PRESTIGE_MAX_STARS;
    public static final ModConfigSpec.IntValue PRESTIGE_COST_LEVELS;
    public static final ModConfigSpec.DoubleValue PRESTIGE_STAT_PER_STAR;

    static {
        // Every push below is matched by a pop before the next top-level section; an unmatched pop
        // would leave later keys nested under the wrong path.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Nesting makes the keys ritual.radius and ritual.bind.common_seconds; radius is set
        // before descending into the bind subsection.
        b.push("ritual");
        RITUAL_RADIUS = b.comment("How far a player may stray from the altar before the ritual pauses (blocks).")
                .defineInRange("radius", 30.0, 1.0, 256.0);
        b.push("bind");
        BIND_COMMON = b.defineInRange("common_seconds", 300, 1, 100000);
        BIND_RARE = b.defineInRange("rare_seconds", 600, 1, 100000);
        BIND_LEGENDARY = b.defineInRange("legendary_seconds", 900, 1, 100000);
        BIND_MYTHICAL = b.defineInRange("mythical_seconds", 1080, 1, 100000);
        b.pop();
        b.pop();

        b.push("reforge");
        REFORGE_ENABLED = b.define("enabled", true);
        REFORGE_SECONDS = b.defineInRange("ritual_seconds", 120, 1, 100000);
        // A comment placed before push attaches to the section being opened rather than to a
        // value, so this text documents the whole cost_diamond_blocks table.
        b.comment("Diamond Blocks consumed to re-forge an ultimate, scaled by the bound item's rarity. 0 = free.")
                .push("cost_diamond_blocks");
        REFORGE_DB_COMMON = b.defineInRange("common", 1, 0, 64);
        REFORGE_DB_RARE = b.defineInRange("rare", 2, 0, 64);
        REFORGE_DB_LEGENDARY = b.defineInRange("legendary", 3, 0, 64);
        REFORGE_DB_MYTHICAL = b.defineInRange("mythical", 4, 0, 64);
        b.pop();
        b.pop();

        b.push("milestones");
        // Builder comments are consumed by the next define or push, which is why each comment call
        // is chained directly onto the definition it describes.
        MILESTONE_ENABLED = b.comment("Every ultimate gains permanent riders once its Soul Level crosses these thresholds.")
                .define("enabled", true);
        MILESTONE_TIER1_LEVEL = b.comment("\"Empowered\": ultimate hits within the strike window cause Bleed; ultimate cooldown scaled by cd_mult_tier1.")
                .defineInRange("empowered_level", 5, 1, 1000);
        MILESTONE_TIER2_LEVEL = b.comment("\"Awakened\": adds Soul Mark (target takes extra damage from you) and a kill cooldown refund; cd scaled by cd_mult_tier2.")
                .defineInRange("awakened_level", 10, 1, 1000);
        MILESTONE_STRIKE_WINDOW_MILLIS = b.comment("How long after casting an ultimate your weapon hits still carry the milestone riders.")
                .defineInRange("strike_window_millis", 2500, 0, 60000);
        MILESTONE_BLEED_SECONDS = b.defineInRange("bleed_seconds", 5, 1, 60);
        MILESTONE_MARK_SECONDS = b.defineInRange("mark_seconds", 6, 1, 60);
        MILESTONE_CD_MULT_TIER1 = b.defineInRange("cd_mult_tier1", 0.85, 0.1, 1.0);
        MILESTONE_CD_MULT_TIER2 = b.defineInRange("cd_mult_tier2", 0.70, 0.1, 1.0);
        MILESTONE_MARK_DAMAGE_BONUS = b.defineInRange("mark_damage_bonus", 0.12, 0.0, 5.0);
        MILESTONE_KILL_REFUND_FRACTION = b.comment("Fraction of the remaining ultimate cooldown refunded when an Awakened ultimate scores a kill.")
                .defineInRange("kill_refund_fraction", 0.25, 0.0, 1.0);
        b.pop();

        b.push("costs");
        // No value is defined after this comment, so both lines are carried onto the unbind
        // section pushed next and appear above that table in the file.
        b.comment("Item id + amount consumed to unbind an item of each rarity at an altar.",
                "Amount 0 = unbinding that rarity is free (the default \u2014 a ritual costs only time).");
        b.push("unbind");
        // Each item entry is paired with its amount, and both live in the costs.unbind table.
        COST_COMMON_ITEM = b.define("common_item", key(Items.DIAMOND));
        COST_COMMON_AMT = b.defineInRange("common_amount", 0, 0, 64);
        COST_RARE_ITEM = b.define("rare_item", key(Items.DIAMOND_BLOCK));
        COST_RARE_AMT = b.defineInRange("rare_amount", 0, 0, 64);
        COST_LEGENDARY_ITEM = b.define("legendary_item", key(Items.DIAMOND_BLOCK));
        COST_LEGENDARY_AMT = b.defineInRange("legendary_amount", 0, 0, 64);
        COST_MYTHICAL_ITEM = b.define("mythical_item", key(Items.DIAMOND_BLOCK));
        COST_MYTHICAL_AMT = b.defineInRange("mythical_amount", 0, 0, 64);
        b.pop();
        b.pop();

        b.push("cooldowns");
        CD_MINOR = b.defineInRange("minor", 10, 0, 100000);
        CD_ULTIMATE = b.defineInRange("ultimate", 20, 0, 100000);
        CD_PASSIVE_PROC = b.defineInRange("passive_proc", 12, 0, 100000);
        // Only this cooldown carries a units comment; the rest of the section leaves units to the
        // code that reads them.
        CD_RECALL = b.comment("Seconds between /soulbound recall uses (only consumed on success).")
                .defineInRange("recall", 3600, 0, 1000000);
        b.pop();

        b.push("effects");
        FX_PARTICLE_COUNT = b.defineInRange("particle_count", 4, 0, 64);
        FX_AURA_PERIOD_TICKS = b.defineInRange("aura_period_ticks", 20, 1, 200);
        b.pop();

        b.push("binding");
        MIN_LIFETIME_BINDS = b.defineInRange("min_lifetime_binds", 3, 0, 1000);
        MAX_LIFETIME_BINDS = b.defineInRange("max_lifetime_binds", 5, 0, 1000);
        b.pop();

        b.push("soul_anchor");
        SOUL_ANCHOR_MAX_USES = b.defineInRange("max_uses_per_player", 3, 0, 1000);
        b.pop();

        b.push("altar");
        ALTAR_SHOW_BASE = b.define("show_base", true);
        ALTAR_GLOWING = b.define("glowing", true);
        ALTAR_AMBIENT_PERIOD_TICKS = b.defineInRange("ambient_period_ticks", 60, 1, 1000);
        b.pop();

        b.push("announce");
        ANNOUNCE_BIND_START = b.define("bind_start", true);
        b.pop();

        b.push("scout");
        SCOUT_ENABLED = b.define("enabled", true);
        SCOUT_RANGE = b.defineInRange("range", 6.0, 0.0, 128.0);
        SCOUT_TRACKER_MULT = b.defineInRange("tracker_range_multiplier", 2.5, 0.0, 16.0);
        SCOUT_KEEN_EYE_MULT = b.defineInRange("keen_eye_range_multiplier", 3.0, 0.0, 16.0);
        b.pop();

        b.push("strain");
        STRAIN_ENABLED = b.define("enabled", true);
        STRAIN_WINDOW_SECONDS = b.defineInRange("window_seconds", 300, 1, 100000);
        STRAIN_MAX_STACKS = b.defineInRange("max_stacks", 3, 0, 100);
        STRAIN_CD_PENALTY = b.defineInRange("cooldown_penalty_per_stack", 0.15, 0.0, 10.0);
        STRAIN_DMG_PENALTY = b.defineInRange("damage_penalty_per_stack", 0.08, 0.0, 1.0);
        b.pop();

        b.push("theft");
        THEFT_ENABLED = b.define("enabled", true);
        THEFT_GRANT_WINDOW_SECONDS = b.defineInRange("grant_window_seconds", 600, 1, 100000);
        b.pop();

        b.push("xp");
        XP_ENABLED = b.define("enabled", true);
        XP_KILL = b.defineInRange("kill", 3, 0, 100000);
        XP_ULT_KILL_BONUS = b.defineInRange("ultimate_kill_bonus", 5, 0, 100000);
        XP_ULT_WINDOW_SECONDS = b.defineInRange("ultimate_window_seconds", 5, 0, 1000);
        XP_RITUAL_INTERRUPT_BONUS = b.defineInRange("ritual_interrupt_bonus", 8, 0, 100000);
        XP_PER_LEVEL = b.defineInRange("per_level", 60, 1, 100000);
        XP_MAX_LEVEL = b.defineInRange("max_level", 10, 0, 1000);
        XP_ULT_START_FRACTION = b.defineInRange("ultimate_power_start_fraction", 0.5, 0.0, 1.0);
        XP_CD_REDUCTION_PER_LEVEL = b.defineInRange("cooldown_reduction_per_level", 0.02, 0.0, 0.05);
        XP_SPEED_PER_LEVEL = b.defineInRange("speed_per_level", 0.01, 0.0, 1.0);
        XP_DAMAGE_PER_LEVEL = b.defineInRange("damage_per_level", 0.02, 0.0, 1.0);
        XP_ARMOR_PER_LEVEL = b.defineInRange("armor_per_level", 0.015, 0.0, 1.0);
        XP_HEALTH_PER_LEVEL = b.defineInRange("health_per_level", 0.4, 0.0, 20.0);
        XP_AWAKENED_SPEED = b.defineInRange("awakened_speed_bonus", 0.02, 0.0, 1.0);
        b.pop();

        b.push("tier_bonus");
        TIER_SPEED_PER_LEVEL = b.defineInRange("speed_per_level", 0.03, 0.0, 1.0);
        TIER_DAMAGE_PER_LEVEL = b.defineInRange("damage_per_level", 0.06, 0.0, 1.0);
        TIER_ARMOR_PER_LEVEL = b.defineInRange("armor_per_level", 0.05, 0.0, 1.0);
        b.pop();

        b.push("soul_shard");
        // Two strings passed to one comment call become two comment lines above the key in the
        // file.
        SHARD_ENABLED = b.comment("If true, a Soulbound player killed by another player drops a Soul Shard",
                "carrying a fraction of their Soul XP (replacing the flat PvE level-loss for that death).")
                .define("enabled", true);
        SHARD_XP_FRACTION = b.comment("Fraction of the victim's total Soul XP that breaks off into the shard.")
                .defineInRange("xp_fraction", 0.15, 0.0, 1.0);
        b.pop();

        b.push("pact");
        // Disabling this leaves the range, share and window entries defined, so they still appear
        // in the file.
        PACT_ENABLED = b.comment("Ally Soul Pacts: two bound players link Pact Armbands (Curios 'arm' slot) for shared kill XP,",
                "damage reduction while near each other, and a Soul Resonance burst on synced ultimates.")
                .define("enabled", true);
        PACT_RANGE = b.comment("Max distance (blocks, same dimension) for any pact benefit to apply.")
                .defineInRange("range", 32.0, 1.0, 256.0);
        PACT_XP_SHARE = b.comment("Fraction of a pact member's kill XP mirrored to their partner.")
                .defineInRange("xp_share", 0.25, 0.0, 1.0);
        PACT_DR_NEAR = b.comment("Incoming damage reduction for a pact member while their partner is in range.")
                .defineInRange("damage_reduction_near", 0.10, 0.0, 0.9);
        PACT_RESONANCE_WINDOW_MS = b.comment("Both partners casting an ultimate within this window (and in range) triggers Soul Resonance.")
                .defineInRange("resonance_window_ms", 4000, 0, 60000);
        b.pop();

        b.push("trinket");
        // The enabled flag and all eight values are written to the file whether or not the Curios
        // mod is present.
        TRINKET_ENABLED = b.comment("Curios trinkets (soul_charm slot) that strengthen a category of soulbound item while worn.",
                "Needs the Curios mod installed; ignored otherwise.")
                .define("enabled", true);
        TRINKET_WHETSTONE_ULT_DMG = b.comment("Duelist's Whetstone \u2014 extra ultimate damage for WEAPON souls.")
                .defineInRange("whetstone_ultimate_damage", 0.15, 0.0, 5.0);
        TRINKET_WHETSTONE_CD = b.defineInRange("whetstone_cooldown_reduction", 0.10, 0.0, 0.9);
        TRINKET_BULWARK_DR = b.comment("Warden's Bulwark \u2014 incoming damage reduction for ARMOR souls.")
                .defineInRange("bulwark_damage_reduction", 0.12, 0.0, 0.9);
        TRINKET_BULWARK_WINDOW = b.defineInRange("bulwark_milestone_window_bonus", 0.25, 0.0, 5.0);
        TRINKET_PRISM_SCOUT = b.comment("Seeker's Prism \u2014 scout range and cooldown help for OTHER (utility) souls.")
                .defineInRange("prism_scout_range_bonus", 0.4, 0.0, 10.0);
        TRINKET_PRISM_CD = b.defineInRange("prism_cooldown_reduction", 0.10, 0.0, 0.9);
        TRINKET_LOCKET_XP = b.comment("Soulforge Locket \u2014 universal Soul XP gain and a small cooldown cut.")
                .defineInRange("locket_xp_gain", 0.20, 0.0, 5.0);
        TRINKET_LOCKET_CD = b.defineInRange("locket_cooldown_reduction", 0.05, 0.0, 0.9);
        b.pop();

        b.push("curse_path");
        CURSE_ENABLED = b.define("enabled", true);
        CURSE_MAX_LEVEL = b.defineInRange("max_level", 10, 0, 1000);
        CURSE_BASE_HEALTH_PENALTY = b.defineInRange("base_max_health_penalty", 4.0, 0.0, 40.0);
        CURSE_HEALTH_PENALTY_PER_LEVEL = b.defineInRange("max_health_penalty_per_level", 0.4, 0.0, 40.0);
        CURSE_BASE_ARMOR = b.defineInRange("base_armor_bonus", 0.05, 0.0, 10.0);
        CURSE_BASE_DAMAGE = b.defineInRange("base_damage_bonus", 0.05, 0.0, 10.0);
        CURSE_BASE_SPEED = b.defineInRange("base_speed_bonus", 0.03, 0.0, 10.0);
        CURSE_ARMOR_PER_LEVEL = b.defineInRange("armor_per_level", 0.015, 0.0, 10.0);
        CURSE_DAMAGE_PER_LEVEL = b.defineInRange("damage_per_level", 0.015, 0.0, 10.0);
        CURSE_SPEED_PER_LEVEL = b.defineInRange("speed_per_level", 0.008, 0.0, 10.0);
        CURSE_BASE_SIPHON_HEAL = b.defineInRange("base_siphon_heal", 1.5, 0.0, 100.0);
        CURSE_SIPHON_HEAL_PER_LEVEL = b.defineInRange("siphon_heal_per_level", 0.15, 0.0, 100.0);
        CURSE_VS_SOULBOUND_DMG_BONUS = b.defineInRange("vs_soulbound_damage_bonus", 0.15, 0.0, 10.0);
        CURSE_VS_SOULBOUND_DMG_VULN = b.defineInRange("vs_soulbound_damage_vulnerability", 0.15, 0.0, 10.0);
        CURSE_FLARE_CYCLE_SECONDS = b.defineInRange("flare_cycle_seconds", 45, 1, 100000);
        CURSE_FLARE_DURATION_SECONDS = b.defineInRange("flare_duration_seconds", 6, 0, 100000);
        CURSE_SIGHT_RANGE = b.defineInRange("curse_sight_range", 16.0, 0.0, 128.0);
        CURSE_NOVA_CD_SECONDS = b.defineInRange("nova_cooldown_seconds", 24, 0, 100000);
        CURSE_NOVA_CD_REDUCTION_PER_LEVEL = b.defineInRange("nova_cooldown_reduction_per_level", 0.02, 0.0, 0.05);
        CURSE_NOVA_RADIUS = b.defineInRange("nova_radius", 4.0, 0.0, 64.0);
        CURSE_BASE_NOVA_DAMAGE = b.defineInRange("base_nova_damage", 5.0, 0.0, 1000.0);
        CURSE_NOVA_DAMAGE_PER_LEVEL = b.defineInRange("nova_damage_per_level", 0.4, 0.0, 1000.0);
        CURSE_NOVA_HEAL_FRACTION = b.defineInRange("nova_heal_fraction", 0.5, 0.0, 10.0);
        b.pop();

        b.push("death");
        // This flag is read on the server; the second comment line describes what a pickup by a
        // non-owner does to the bond.
        DROP_BOUND_ITEM = b.comment("If true, a player's Soulbound item DROPS on death instead of being kept.",
                "A non-owner who picks it up strips the bond (it becomes a plain item; the owner loses the bond).")
                .define("drop_bound_item", false);
        b.pop();

        b.push("prestige");
        PRESTIGE_ENABLED = b.define("enabled", true);
        PRESTIGE_MAX_STARS = b.defineInRange("max_stars", 5, 0, 50);
        // The minimum of 1 keeps a star from costing zero levels of XP.
        PRESTIGE_COST_LEVELS = b.comment("Levels' worth of XP earned past max level to gain one prestige star.")
                .defineInRange("cost_levels", 8, 1, 1000);
        PRESTIGE_STAT_PER_STAR = b.comment("Permanent movement-speed / attack-damage / armor scalar added per star.")
                .defineInRange("stat_per_star", 0.02, 0.0, 1.0);
        b.pop();

        // Built only after every section is popped, so the spec includes every handle declared
        // above.
        SPEC = b.build();
    }

    /**
     * Looks the item up in the vanilla item registry and renders its id as namespace:path; it is
     * called during static initialisation, when the referenced vanilla items are already
     * registered.
     */
    private static String key(Item i) {
        return BuiltInRegistries.ITEM.getKey(i).toString();
    }

    /**
     * Private so the class serves only as a holder for the static handles and SPEC.
     */
    private SoulboundConfig() {
    }
}
