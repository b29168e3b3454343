/*
 * Turns the soul item a player holds into attribute modifiers and short potion effects on a server
 * player. apply reads the item's type, chosen passive, tier, level, max-level state and prestige,
 * and each helper adds the modifiers it wants to one map keyed by modifier id. A single loop over
 * the fixed id list then adds, updates or removes modifiers on the player's attribute instances
 * until they match that map. clear walks the same list and strips every managed modifier. The
 * shield's blocking bonus and the potion effects depend on the moment of the call, and the effects
 * last at most two seconds, so apply has to be called again regularly to keep them current.
 */
package com.eltetro.ability;

import com.eltetro.SBRef;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Mirrors a soul item's enhancements onto the player's vanilla attributes as
 * transient modifiers. Each call rebuilds the full set of wanted modifiers from
 * the given item and removes any managed modifier that is no longer wanted.
 *
 * Covers both the per-item chosen passive and the tier/level/prestige growth bonuses.
 */
public final class PassiveAttributes {
    private PassiveAttributes() {}

    // Chosen per-item passive.
    private static final ResourceLocation MOVE = SBRef.id("passive_move");
    private static final ResourceLocation SPEED = SBRef.id("passive_attack_speed");
    private static final ResourceLocation DAMAGE = SBRef.id("passive_damage");
    private static final ResourceLocation ARMOR = SBRef.id("passive_armor");
    private static final ResourceLocation ARMOR_BLOCK = SBRef.id("passive_armor_block");
    private static final ResourceLocation KB = SBRef.id("passive_kb");
    private static final ResourceLocation HEALTH = SBRef.id("passive_health");
    // Tier growth.
    private static final ResourceLocation TIER_MOVE = SBRef.id("tier_move");
    private static final ResourceLocation TIER_DAMAGE = SBRef.id("tier_damage");
    private static final ResourceLocation TIER_ARMOR = SBRef.id("tier_armor");
    // Level growth.
    private static final ResourceLocation LEVEL_MOVE = SBRef.id("level_move");
    private static final ResourceLocation LEVEL_DAMAGE = SBRef.id("level_damage");
    private static final ResourceLocation LEVEL_ARMOR = SBRef.id("level_armor");
    private static final ResourceLocation LEVEL_HEALTH = SBRef.id("level_health");
    // Max-level awakening movement speed.
    private static final ResourceLocation AWAKENED = SBRef.id("awakened_move");
    // Prestige: per-star boosts.
    private static final ResourceLocation PRESTIGE_MOVE = SBRef.id("prestige_move");
    private static final ResourceLocation PRESTIGE_DAMAGE = SBRef.id("prestige_damage");
    private static final ResourceLocation PRESTIGE_ARMOR = SBRef.id("prestige_armor");

    /**
     * Every modifier id this class manages, paired with the attribute it lives on. apply and clear
     * only touch ids listed here, so a new bonus id must be added here with its attribute.
     * Otherwise its want is dropped and clear never removes it. ARMOR_BLOCK has its own id so the
     * blocking-only bonus can be added and dropped without touching the ARMOR passive id.
     */
    private static final List<AttrKey> ALL = List.of(
            new AttrKey(Attributes.MOVEMENT_SPEED, MOVE),
            new AttrKey(Attributes.ATTACK_SPEED, SPEED),
            new AttrKey(Attributes.ATTACK_DAMAGE, DAMAGE),
            new AttrKey(Attributes.ARMOR, ARMOR),
            new AttrKey(Attributes.ARMOR, ARMOR_BLOCK),
            new AttrKey(Attributes.KNOCKBACK_RESISTANCE, KB),
            new AttrKey(Attributes.MAX_HEALTH, HEALTH),
            new AttrKey(Attributes.MOVEMENT_SPEED, TIER_MOVE),
            new AttrKey(Attributes.ATTACK_DAMAGE, TIER_DAMAGE),
            new AttrKey(Attributes.ARMOR, TIER_ARMOR),
            new AttrKey(Attributes.MOVEMENT_SPEED, LEVEL_MOVE),
            new AttrKey(Attributes.ATTACK_DAMAGE, LEVEL_DAMAGE),
            new AttrKey(Attributes.ARMOR, LEVEL_ARMOR),
            new AttrKey(Attributes.MAX_HEALTH, LEVEL_HEALTH),
            new AttrKey(Attributes.MOVEMENT_SPEED, AWAKENED),
            new AttrKey(Attributes.MOVEMENT_SPEED, PRESTIGE_MOVE),
            new AttrKey(Attributes.ATTACK_DAMAGE, PRESTIGE_DAMAGE),
            new AttrKey(Attributes.ARMOR, PRESTIGE_ARMOR));

    /**
     * One managed modifier slot: the attribute to look up on the player and the modifier id used
     * on that attribute.
     */
    private record AttrKey(Holder<Attribute> attr, ResourceLocation id) {}

    /** Rebuild modifiers and passive effects for the given soul item. */
    public static void apply(ServerPlayer p, ItemStack soul) {
        // Items without a soul type carry no bonuses, so every managed modifier is removed. Potion
        // effects already granted are left to run out on their own.
        SoulItemType type = SoulItemType.of(soul.getItem());
        if (type == null) {
            clear(p);
            return;
        }

        // The chosen passive index. The helpers only react to 0, 1 and 2 and ignore any other
        // value.
        int passive = SoulItem.passive(soul);
        ItemTier tier = SoulItem.tier(soul);
        // Keyed by modifier id, so a later put for the same id would replace an earlier one. Each
        // id is written by only one step below, so nothing is overwritten in practice.
        Map<ResourceLocation, Want> want = new HashMap<>();

        applyChosenPassive(p, type, passive, want);
        applyTierBonus(type, tier, want);
        applyLevelBonus(type, soul, want);
        // Awakening speed at max level.
        if (SoulItem.isMaxLevel(soul)) {
            // Built directly with multiplied true, which is what put would also give for movement
            // speed. The configured value is read as a fraction of base speed.
            want.put(AWAKENED, new Want(Attributes.MOVEMENT_SPEED, SoulboundConfig.XP_AWAKENED_SPEED.get(), true));
        }
        // Prestige stars add a per-star boost to all three combat stats.
        int prestige = SoulItem.prestige(soul);
        // Each star multiplies the configured per-star fraction. For example, 3 stars at 0.02
        // gives 0.06, which is +6% of base movement speed, attack damage and armor, each under its
        // own id.
        if (prestige > 0) {
            double per = SoulboundConfig.PRESTIGE_STAT_PER_STAR.get();
            put(want, PRESTIGE_MOVE, Attributes.MOVEMENT_SPEED, prestige * per);
            put(want, PRESTIGE_DAMAGE, Attributes.ATTACK_DAMAGE, prestige * per);
            put(want, PRESTIGE_ARMOR, Attributes.ARMOR, prestige * per);
        }

        // Reconciles the player with the wanted map. The attribute comes from ALL, not from the
        // Want, so the id-to-attribute pairing in ALL decides where a modifier lands.
        for (AttrKey k : ALL) {
            AttributeInstance inst = p.getAttribute(k.attr());
            // The player may lack this attribute instance; the entry is then skipped, and nothing
            // is added or removed for it.
            if (inst == null) continue;
            Want w = want.get(k.id());
            // getModifier finds a modifier by id alone, so each id must be unique on its
            // attribute. The armor ids ARMOR, ARMOR_BLOCK, TIER_ARMOR, LEVEL_ARMOR and
            // PRESTIGE_ARMOR all stack side by side on the same attribute.
            AttributeModifier existing = inst.getModifier(k.id());
            // Not wanted this call, so a leftover from an earlier call is removed. This happens
            // for another item, a changed passive, or a player who is no longer blocking.
            if (w == null) {
                if (existing != null) inst.removeModifier(existing);
                continue;
            }
            // Multiplied wants scale the attribute's base: 0.10 on a player's base movement speed
            // of 0.1 adds 0.01. Flat wants add the amount as it is, so 2.0 max health adds two
            // health points.
            AttributeModifier.Operation op = w.multiplied()
                    ? AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                    : AttributeModifier.Operation.ADD_VALUE;
            // Skip the remove+add when the modifier is already exactly what we want.
            if (existing != null && existing.amount() == w.amount() && existing.operation() == op) continue;
            // Removing first means the replacement never stacks on a stale modifier that has the
            // same id.
            if (existing != null) inst.removeModifier(existing);
            // Transient modifiers are not saved with the player, so after a reload the bonuses
            // exist only once apply runs again.
            inst.addOrUpdateTransientModifier(new AttributeModifier(k.id(), w.amount(), op));
        }

        // Effects run after the attribute pass and use the same passive index. clear does not undo
        // them.
        applyPassiveEffects(p, type, passive);
    }

    /** Remove all attribute modifiers managed by this class. */
    public static void clear(ServerPlayer p) {
        // Same walk as in apply but with nothing wanted: every managed id present on the player is
        // removed.
        for (AttrKey k : ALL) {
            AttributeInstance inst = p.getAttribute(k.attr());
            if (inst == null) continue;
            AttributeModifier m = inst.getModifier(k.id());
            if (m != null) inst.removeModifier(m);
        }
    }

    // ---- modifiers ----

    private record Want(Holder<Attribute> attr, double amount, boolean multiplied) {}

    /**
     * Every bonus added through this helper is multiplied (ADD_MULTIPLIED_BASE), so amounts are
     * fractions of the base value. For example, 0.10 gives +10% of base. Knockback resistance is
     * the exception: a player has none of it, and it is a fraction itself, so 0.20 adds 20%
     * resistance flat. Other flat bonuses have to build a Want directly with multiplied false.
     */
    private static void put(Map<ResourceLocation, Want> w, ResourceLocation id, Holder<Attribute> a, double amt) {
        // The reference comparison against the knockback resistance holder is what picks flat
        // versus multiplied. Any other attribute, max health included, comes out multiplied, which
        // is why the flat health bonuses bypass this helper.
        w.put(id, new Want(a, amt, a != Attributes.KNOCKBACK_RESISTANCE));
    }

    /**
     * Adds at most one wanted modifier for the item's chosen passive. Selections without a branch,
     * and types that reach default, add nothing here; some of those selections are handled only as
     * potion effects in applyPassiveEffects. The player is needed only for the shield's blocking
     * check.
     */
    private static void applyChosenPassive(ServerPlayer p, SoulItemType type, int sel, Map<ResourceLocation, Want> w) {
        switch (type) {
            case DIAMOND_SWORD -> {
                if (sel == 0) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.06);
                if (sel == 1) put(w, SPEED, Attributes.ATTACK_SPEED, 0.10);
                if (sel == 2) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.10);
            }
            case NETHERITE_SWORD -> {
                // Knockback resistance goes through put as a flat 0.20. Resistance therefore rises
                // by 0.20 itself rather than by a share of a zero base.
                if (sel == 0) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.20);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.10);
                if (sel == 2) put(w, ARMOR, Attributes.ARMOR, 0.05);
            }
            case IRON_SWORD -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.10);
                if (sel == 2) put(w, ARMOR, Attributes.ARMOR, 0.10);
            }
            case DIAMOND_AXE -> {
                if (sel == 1) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 2) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.10);
            }
            case NETHERITE_AXE -> {
                if (sel == 0) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.30);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.10);
            }
            case BOW, CROSSBOW -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.06);
                if (sel == 2) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.10);
            }
            case TRIDENT -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.10);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.08);
                if (sel == 2) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.15);
            }
            case DIAMOND_PICKAXE -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 1) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 2) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.15);
            }
            case IRON_PICKAXE -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.06);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.05);
                if (sel == 2) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.10);
            }
            case SHOVEL -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.10);
                if (sel == 2) put(w, SPEED, Attributes.ATTACK_SPEED, 0.06);
            }
            case HOE -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.06);
                if (sel == 2) put(w, ARMOR, Attributes.ARMOR, 0.08);
            }
            case HELMET -> {
                // sel 1: knockback resistance.
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.12);
            }
            case CHESTPLATE -> {
                if (sel == 0) put(w, ARMOR, Attributes.ARMOR, 0.10);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.20);
                // A flat two health points (one heart), built directly because put would treat max
                // health as a fraction of its base.
                if (sel == 2) w.put(HEALTH, new Want(Attributes.MAX_HEALTH, 2.0, false));
            }
            case LEGGINGS, BOOTS -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.10);
                if (sel == 1) put(w, SPEED, Attributes.ATTACK_SPEED, 0.06);
                if (sel == 2) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.12);
            }
            case SHIELD -> {
                // Read at call time. The armor bonus exists only while the player is blocking when
                // apply runs, and the reconcile loop drops it on the first call after blocking
                // stops.
                if (sel == 0 && p.isBlocking()) put(w, ARMOR_BLOCK, Attributes.ARMOR, 0.20);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.15);
                if (sel == 2) put(w, ARMOR, Attributes.ARMOR, 0.08);
            }
            case TOTEM -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 1) put(w, ARMOR, Attributes.ARMOR, 0.10);
                // sel 2: small flat max-health bonus.
                if (sel == 2) w.put(HEALTH, new Want(Attributes.MAX_HEALTH, 1.0, false));
            }
            case TORCH -> {
                if (sel == 0) put(w, ARMOR, Attributes.ARMOR, 0.08);
                if (sel == 1) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 2) put(w, SPEED, Attributes.ATTACK_SPEED, 0.06);
            }
            case COMPASS -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.10);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.10);
            }
            case MACE -> {
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.12);
                if (sel == 2) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.25);
            }
            case FISHING_ROD -> {
                if (sel == 0) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.15);
                if (sel == 2) put(w, SPEED, Attributes.ATTACK_SPEED, 0.10);
            }
            case SPYGLASS -> {
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.10);
            }
            case ELYTRA -> {
                if (sel == 2) put(w, ARMOR, Attributes.ARMOR, 0.12);
            }
            case BOOK_AND_QUILL -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 1) put(w, KB, Attributes.KNOCKBACK_RESISTANCE, 0.12);
                if (sel == 2) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
            }
            case SHEARS -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 1) put(w, MOVE, Attributes.MOVEMENT_SPEED, 0.08);
            }
            case FLINT_AND_STEEL -> {
                if (sel == 0) put(w, SPEED, Attributes.ATTACK_SPEED, 0.08);
                if (sel == 1) put(w, DAMAGE, Attributes.ATTACK_DAMAGE, 0.08);
            }
            default -> {}
        }
    }

    /** Potion effects tied to the chosen passive. */
    private static void applyPassiveEffects(ServerPlayer p, SoulItemType type, int sel) {
        // Each effect here lasts 40 ticks or less, is ambient and hides its particles. It
        // therefore stays up only while apply keeps being called before it expires.
        switch (type) {
            case HELMET -> {
                // sel 0: strip Blindness.
                if (sel == 0) p.removeEffect(MobEffects.BLINDNESS);
                // sel 2: Water Breathing.
                if (sel == 2) p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 40, 0, true, false));
            }
            case SPYGLASS -> {
                // sel 2: Night Vision — see in the dark.
                if (sel == 2) p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 40, 0, true, false));
            }
            case ELYTRA -> {
                // sel 1: Speed while soaring.
                if (sel == 1 && p.isFallFlying()) {
                    // Amplifier 1 is Speed II, lasting 30 ticks. It is refreshed only while the
                    // player is fall flying, so it fades shortly after landing.
                    p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 30, 1, true, false));
                }
            }
            default -> {}
        }
    }

    private static void applyTierBonus(SoulItemType type, ItemTier tier, Map<ResourceLocation, Want> w) {
        // A missing tier counts as stat level 0, and a stat level of 0 or below adds no tier bonus
        // at all.
        int lvl = tier == null ? 0 : tier.statLevel();
        if (lvl <= 0) return;
        // Every soul type gets the movement part; damage goes only to weapon types and armor only
        // to armor types. Example: stat level 2 at 0.01 per level gives 0.02, which is +2% of base
        // speed.
        put(w, TIER_MOVE, Attributes.MOVEMENT_SPEED, lvl * SoulboundConfig.TIER_SPEED_PER_LEVEL.get());
        if (type.isWeapon()) put(w, TIER_DAMAGE, Attributes.ATTACK_DAMAGE, lvl * SoulboundConfig.TIER_DAMAGE_PER_LEVEL.get());
        if (type.isArmor()) put(w, TIER_ARMOR, Attributes.ARMOR, lvl * SoulboundConfig.TIER_ARMOR_PER_LEVEL.get());
    }

    private static void applyLevelBonus(SoulItemType type, ItemStack soul, Map<ResourceLocation, Want> w) {
        // Level 0 or below adds nothing; otherwise every bonus grows linearly with level.
        int lvl = SoulItem.level(soul);
        if (lvl <= 0) return;
        put(w, LEVEL_MOVE, Attributes.MOVEMENT_SPEED, lvl * SoulboundConfig.XP_SPEED_PER_LEVEL.get());
        if (type.isWeapon()) put(w, LEVEL_DAMAGE, Attributes.ATTACK_DAMAGE, lvl * SoulboundConfig.XP_DAMAGE_PER_LEVEL.get());
        if (type.isArmor()) {
            put(w, LEVEL_ARMOR, Attributes.ARMOR, lvl * SoulboundConfig.XP_ARMOR_PER_LEVEL.get());
            // Health is flat, unlike the other level bonuses. Level 5 at 0.5 per level adds 2.5
            // health points directly to max health.
            w.put(LEVEL_HEALTH, new Want(Attributes.MAX_HEALTH, lvl * SoulboundConfig.XP_HEALTH_PER_LEVEL.get(), false));
        }
    }
}
