package com.eltetro.soul;

import com.eltetro.ability.Milestone;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemLore;

/**
 * Helpers around a soul-bound item stack and a builder that stamps/updates the
 * binding, XP, constellation selections, tier and the live display (name, lore
 * and enchantment glint).
 */
public final class SoulItem {

    private SoulItem() {}

    public static boolean isBound(ItemStack stack) {
        // A stack counts as bound only when it is non-null, non-empty and carries the binding
        // component; data() alone does not check emptiness.
        return stack != null && !stack.isEmpty() && stack.has(ModDataComponents.SOUL_BINDING.get());
    }

    /**
     * Returns null for a null stack or an unbound one, which is why every accessor below falls
     * back to 0 on a null result.
     */
    public static SoulBindingData data(ItemStack stack) {
        return stack == null ? null
                : stack.get(ModDataComponents.SOUL_BINDING.get());
    }

    public static UUID owner(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? null : d.owner();
    }

    public static boolean isOwnedBy(ItemStack stack, UUID uuid) {
        SoulBindingData d = data(stack);
        return d != null && uuid != null && uuid.equals(d.owner());
    }

    public static int passive(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? 0 : d.passive();
    }

    public static int ultimate(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? 0 : d.ultimate();
    }

    public static int constellation(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? 0 : d.constellation();
    }

    public static ItemTier tier(ItemStack stack) {
        SoulBindingData d = data(stack);
        // Unbound stacks have no stored tier, so they report their item's base tier; unlike the
        // other accessors, this one needs a non-null stack.
        return d == null ? ItemTier.baseOf(stack.getItem()) : d.tierEnum();
    }

    public static int xp(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? 0 : d.xp();
    }

    public static int perLevel() {
        // Clamped to at least 1 so a zero or negative config value can never cause a division by
        // zero in level().
        return Math.max(1, SoulboundConfig.XP_PER_LEVEL.get());
    }

    public static int maxLevel() {
        // Clamped to at least 0 so a negative cap cannot yield negative levels or a negative
        // maxLevelXp().
        return Math.max(0, SoulboundConfig.XP_MAX_LEVEL.get());
    }

    /** Current level = floor(XP / XP_PER_LEVEL), capped at the max level. */
    public static int level(ItemStack stack) {
        // With 100 XP per level and a cap of 30, 450 XP gives level 4 and 5000 XP is capped to 30.
        return Math.min(maxLevel(), xp(stack) / perLevel());
    }

    /** XP still needed to reach the next level, or 0 if already max level. */
    public static int xpToNextLevel(ItemStack stack) {
        int lvl = level(stack);
        if (lvl >= maxLevel()) return 0;
        // With 100 XP per level and 450 XP at level 4, 500 - 450 = 50 more XP is needed.
        return Math.max(0, (lvl + 1) * perLevel() - xp(stack));
    }

    public static boolean isMaxLevel(ItemStack stack) {
        return level(stack) >= maxLevel();
    }

    public static int prestige(ItemStack stack) {
        SoulBindingData d = data(stack);
        return d == null ? 0 : d.prestige();
    }

    /** XP required to go from the level cap to one star: PRESTIGE_COST_LEVELS levels of XP. */
    public static int prestigeCostXp() {
        // With a cost of 10 levels and 100 XP per level, one star costs 1000 XP; a zero or
        // negative cost is raised to one level.
        return Math.max(1, SoulboundConfig.PRESTIGE_COST_LEVELS.get()) * perLevel();
    }

    /** Total XP at which the tool is capped (max level). */
    private static int maxLevelXp() {
        return maxLevel() * perLevel();
    }

    /** Raw XP accumulated since the level cap. */
    public static int xpTowardNextStar(ItemStack stack) {
        // With 3000 XP as the level cap, 3400 XP returns 400 and anything at or below the cap
        // returns 0.
        return Math.max(0, xp(stack) - maxLevelXp());
    }

    public static boolean prestigeEnabled() {
        // Prestige counts as on only when the flag is set and at least one star is allowed.
        return SoulboundConfig.PRESTIGE_ENABLED.get()
                && SoulboundConfig.PRESTIGE_MAX_STARS.get() > 0;
    }

    /** Binds a soul to a (blank, weapon, armor or tool) stack. {@code passive}/{@code ultimate} are ability indices on the item's own type. */
    public static ItemStack bind(ItemStack stack, UUID owner, int passive, int ultimate, ItemTier tier) {
        // Copying first means the caller's stack never gains the binding, even if it is reused
        // afterwards.
        ItemStack result = stack.copy();
        result.set(ModDataComponents.SOUL_BINDING.get(),
                SoulBindingData.create(owner, passive, ultimate, tier));
        // Permanent enchantment glint to mark it as a soul weapon.
        result.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        // Mythical souls also get a custom model id.
        if (tier == ItemTier.MYTHICAL) {
            result.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(9001));
        }
        return refreshDisplay(result);
    }

    /**
     * Adds XP. When prestige is enabled, surplus past the level cap rolls over
     * into prestige stars (capped by PRESTIGE_MAX_STARS); XP spent rolling over
     * is consumed. Otherwise XP is capped at the max level.
     */
    public static ItemStack addXp(ItemStack stack, int amount) {
        SoulBindingData d = data(stack);
        if (d == null) return stack;
        // Negative amounts can remove XP, but the total never falls below zero.
        int newXp = Math.max(0, d.xp() + amount);
        int prestige = d.prestige();
        int maxStars = SoulboundConfig.PRESTIGE_MAX_STARS.get();
        if (prestigeEnabled()) {
            // Worked example with a cap of 3000 XP and a star cost of 1000: 5200 XP rolls over
            // twice, leaving 3200 XP and two extra stars, unless the star limit stops it sooner.
            while (prestige < maxStars && newXp >= maxLevelXp() + prestigeCostXp()) {
                newXp -= prestigeCostXp();
                prestige++;
            }
            // The star limit can also be reached by an existing count that is already at or above
            // a lowered maxStars; the cap then applies immediately.
            if (prestige >= maxStars) {
                // Fully starred: cap XP at one star's worth past the max level.
                newXp = Math.min(newXp, maxLevelXp() + prestigeCostXp());
            }
        } else if (newXp > maxLevelXp()) {
            // Without prestige, XP past the level cap is thrown away rather than stored.
            newXp = maxLevelXp();
        }
        ItemStack result = stack.copy();
        result.set(ModDataComponents.SOUL_BINDING.get(), d.withPrestige(prestige, newXp));
        return refreshDisplay(result);
    }

    public static ItemStack setXp(ItemStack stack, int newXp) {
        SoulBindingData d = data(stack);
        if (d == null) return stack;
        ItemStack result = stack.copy();
        // This bypasses the level cap and prestige rollover; only the lower bound of zero is
        // enforced.
        result.set(ModDataComponents.SOUL_BINDING.get(), d.withXp(Math.max(0, newXp)));
        return refreshDisplay(result);
    }

    public static ItemStack setConstellation(ItemStack stack, int packed) {
        SoulBindingData d = data(stack);
        if (d == null) return stack;
        ItemStack result = stack.copy();
        result.set(ModDataComponents.SOUL_BINDING.get(), d.withConstellation(packed));
        return refreshDisplay(result);
    }

    /** Strips a bound stack back down to a plain vanilla item, preserving size. */
    public static ItemStack unbind(ItemStack stack) {
        // A fresh stack drops every component, including the custom name, lore, glint and model
        // id, not just the binding; a count of 0 still becomes 1.
        return new ItemStack(stack.getItem(), Math.max(1, stack.getCount()));
    }

    /** Unbinds every copy owned by the player in its inventory, armor and offhand, in place. */
    public static void unbindCarried(net.minecraft.world.entity.player.Player p) {
        for (java.util.List<ItemStack> part : java.util.List.of(p.getInventory().items, p.getInventory().armor, p.getInventory().offhand))
            part.replaceAll(s -> isOwnedBy(s, p.getUUID()) ? unbind(s) : s);
    }

    /** Replaces just the Ultimate slot, keeping owner/passive/tier/XP/constellation. */
    public static ItemStack reforgeUltimate(ItemStack stack, int newUltimate) {
        SoulBindingData d = data(stack);
        if (d == null) return stack;
        ItemStack result = stack.copy();
        // Only the lower bound is clamped, so an index past the type's ultimates array will fail
        // later in refreshDisplay.
        result.set(ModDataComponents.SOUL_BINDING.get(), d.withUltimate(Math.max(0, newUltimate)));
        return refreshDisplay(result);
    }

    /** Renders a prestige star count as glyphs. */
    public static String stars(int n) { return "\u2605".repeat(Math.max(0, n)); }

    /** Rebuilds the custom name + lore from the current component data. */
    public static ItemStack refreshDisplay(ItemStack stack) {
        // Unlike the mutators, this writes the name and lore straight into the given stack and
        // returns that same stack.
        SoulBindingData d = data(stack);
        if (d == null) return stack;
        SoulItemType type = SoulItemType.of(stack.getItem());
        ItemTier tier = d.tierEnum();

        MutableComponent name = Component.literal("Soulbound ")
                .withStyle(Style.EMPTY.withColor(tier.color()).withItalic(false))
                .append(Component.literal(pretty(stack)).withStyle(ChatFormatting.WHITE));
        // The name is rebuilt on every call, so any rename applied to a bound item is overwritten
        // on the next XP change or refresh.
        stack.set(DataComponents.CUSTOM_NAME, name);

        List<Component> lore = new ArrayList<>();
        lore.add(Component.empty());
        lore.add(line("Rarity", tier.displayName(), tier.color()));
        if (tier == ItemTier.MYTHICAL) {
            lore.add(Component.literal("Forged at its own altar")
                    .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC)
                    .withStyle(s -> s.withItalic(true)));
        }
        String levelStr = level(stack) + " (" + xp(stack) + " XP)";
        if (d.prestige() > 0) levelStr = levelStr + "  " + stars(d.prestige());
        lore.add(line("Soul Level", levelStr, TextColor.fromLegacyFormat(ChatFormatting.GREEN)));
        // Items without a SoulItemType still show rarity and level, but have no ability lines or
        // hints.
        if (type != null) {
            lore.add(Component.empty());
            // Stored passive and ultimate values are used directly as array indices, so they must
            // lie between 0 and the array length minus 1 for this type, or this throws.
            lore.add(line("Passive", type.passives[d.passive()].name(), TextColor.fromLegacyFormat(ChatFormatting.AQUA)));
            lore.add(line("Ultimate", type.ultimates[d.ultimate()].name(), tier.color()));
            String milestone = Milestone.label(level(stack));
            if (milestone != null) {
                lore.add(Component.literal(milestone)
                        .withStyle(s -> s.withColor(ChatFormatting.LIGHT_PURPLE).withItalic(false)));
            }
            if (d.prestige() > 0) {
                // The constellation line is shown only once at least one star exists, and compares
                // stars spent with stars earned.
                int spent = Constellation.spent(d.constellation());
                lore.add(line("Constellation", spent + "/" + d.prestige() + " stars spent",
                        TextColor.fromLegacyFormat(ChatFormatting.GOLD)));
            }
            lore.add(Component.empty());
            lore.add(hint("Right-click", " for the minor ability"));
            lore.add(hint("Ultimate key", " to unleash the ultimate"));
            lore.add(hint("Sneak + Right-click", " for the soul bond panel"));
        }
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static Component line(String label, String value, TextColor valueColor) {
        return Component.literal(label + ": ")
                .withStyle(s -> s.withColor(ChatFormatting.DARK_GRAY).withItalic(false))
                .append(Component.literal(value)
                        .withStyle(s -> s.withColor(valueColor).withItalic(false)));
    }

    private static Component hint(String key, String rest) {
        return Component.literal(key)
                .withStyle(s -> s.withColor(ChatFormatting.DARK_GRAY).withItalic(false))
                .append(Component.literal(rest)
                        .withStyle(s -> s.withColor(ChatFormatting.DARK_GRAY).withItalic(false)));
    }

    /** "diamond_sword" -> "Diamond Sword". */
    public static String pretty(ItemStack stack) {
        return pretty(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
    }

    public static String pretty(String path) {
        // Underscores become spaces, and empty words from doubled underscores are skipped, so
        // "a__b" gives "A B".
        String[] words = path.toLowerCase().replace('_', ' ').split(" ");
        StringBuilder out = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            out.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(' ');
        }
        // The trim removes the trailing space added after the last word; an empty path gives an
        // empty string.
        return out.toString().trim();
    }
}
