package com.eltetro.ability;

import com.eltetro.ability.minor.MinorDispatch;
import com.eltetro.ability.ultimate.UltimateDispatch;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.curse.CursedPath;
import com.eltetro.data.SoulSaveData;
import com.eltetro.fx.SoulFx;
import com.eltetro.net.S2COpenSoulInfo;
import com.eltetro.net.S2CUltimateCastFx;
import com.eltetro.net.SBNetwork;
import com.eltetro.pact.SoulPact;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.Constellation;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;
import com.eltetro.trinket.Trinkets;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The ability brain: resolves the player's soul item, runs cooldowns, applies
 * level / constellation / milestone modifiers, and dispatches the right handler.
 */
public final class AbilityManager {

    public static final String CD_MINOR = "minor";
    public static final String CD_ULTIMATE = "ultimate";

    private AbilityManager() {
    }

    // ------------------------------------------------------------ lookup

    /** Returns the player's owned soul item (main inventory, armor or offhand), or EMPTY. */
    public static ItemStack findSoulItem(ServerPlayer p) {
        // Search order is main inventory, then armor, then offhand; the first owned stack wins if
        // several exist.
        for (ItemStack s : p.getInventory().items)
            if (SoulItem.isOwnedBy(s, p.getUUID())) return s;
        for (ItemStack s : p.getInventory().armor)
            if (SoulItem.isOwnedBy(s, p.getUUID())) return s;
        ItemStack off = p.getInventory().offhand.get(0);
        if (SoulItem.isOwnedBy(off, p.getUUID())) return off;
        return ItemStack.EMPTY;
    }

    /**
     * Applies {@code op} to the player's owned soul item in place, returning true
     * if one was found and updated. The updated stack is written back and synced
     * to the save data.
     */
    public static boolean applyToOwnedSoul(ServerPlayer p, UnaryOperator<ItemStack> op) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.items.size(); i++) {
            if (SoulItem.isOwnedBy(inv.items.get(i), p.getUUID())) {
                // The operator's result replaces the slot and is mirrored into save data, so op
                // may return a new stack rather than mutate.
                inv.items.set(i, sync(p, op.apply(inv.items.get(i)))); return true;
            }
        }
        for (int i = 0; i < inv.armor.size(); i++) {
            if (SoulItem.isOwnedBy(inv.armor.get(i), p.getUUID())) {
                inv.armor.set(i, sync(p, op.apply(inv.armor.get(i)))); return true;
            }
        }
        if (SoulItem.isOwnedBy(inv.offhand.get(0), p.getUUID())) {
            inv.offhand.set(0, sync(p, op.apply(inv.offhand.get(0)))); return true;
        }
        // Nothing is written to save data when no owned soul is found.
        return false;
    }

    private static ItemStack sync(ServerPlayer p, ItemStack updated) {
        SoulSaveData.get(p.serverLevel()).setBound(p.getUUID(), updated);
        return updated;
    }

    // ------------------------------------------------------------ casting

    /** Casts the MINOR ability for the player, if off cooldown. */
    public static void triggerMinor(ServerPlayer p) {
        ItemStack soul = findSoulItem(p);
        if (soul.isEmpty()) return;

        // The cooldown check comes before the type lookup, so the message shows even for an
        // unmapped item.
        if (!Cooldowns.ready(p.getUUID(), CD_MINOR)) {
            // Remaining milliseconds shown as seconds with one decimal, e.g. 2350 ms prints "2.3s"
            // or "2.4s" by rounding.
            actionBar(p, String.format("Minor cooldown: %.1fs", Cooldowns.remainingMillis(p.getUUID(), CD_MINOR) / 1000.0),
                    ChatFormatting.RED);
            return;
        }
        SoulItemType type = SoulItemType.of(soul.getItem());
        if (type == null) return;

        ServerLevel level = p.serverLevel();
        MinorDispatch.execute(p, soul, type);
        SoulFx.dust(level, p.position().add(0, 1.1, 0), SoulFx.tierColor(SoulItem.tier(soul)), 1f, 6, 0.3);
        // The switch must cover every category; a new category will fail to compile here until
        // given a pitch.
        float pitch = switch (type.category) {
            case WEAPON -> 1.45f;
            case ARMOR -> 1.15f;
            case OTHER -> 1.7f;
        };
        level.playSound(null, p.blockPosition(), ModSounds.MINOR_CAST.get(), SoundSource.PLAYERS, 0.6f, pitch);

        // Cooldown is at least one second, e.g. config 8 × 0.9 × 0.5 = 3.6 rounds to 4.
        int minorCd = Math.max(1, (int) Math.round(SoulboundConfig.CD_MINOR.get()
                * Constellation.cooldownMult(SoulItem.constellation(soul))
                * Trinkets.cooldownMult(p, type)));
        Cooldowns.start(p.getUUID(), CD_MINOR, minorCd);
        // The item cooldown is in ticks, 20 per second, matching the server-side seconds value.
        p.getCooldowns().addCooldown(soul.getItem(), minorCd * 20);
    }

    /** Casts the ULTIMATE ability for the player, if off cooldown. */
    public static void triggerUltimate(ServerPlayer p) {
        ItemStack soul = findSoulItem(p);
        if (soul.isEmpty()) {
            // Players without a soul item fall back to the cursed nova instead of a normal
            // ultimate.
            CursedPath.tryNova(p);
            return;
        }

        if (!Cooldowns.ready(p.getUUID(), CD_ULTIMATE)) {
            actionBar(p, String.format("Ultimate cooldown: %.1fs",
                    Cooldowns.remainingMillis(p.getUUID(), CD_ULTIMATE) / 1000.0), ChatFormatting.RED);
            return;
        }

        SoulItemType type = SoulItemType.of(soul.getItem());
        int choice = SoulItem.ultimate(soul);

        // A pending one-shot override replaces the soul's own ultimate for this
        // cast, if it names a valid ultimate of this soul type.
        boolean fated = false;
        // The override is consumed even when it is out of range or the type is null, so an invalid
        // override is discarded.
        if (EffectState.hasNextUltimateOverride(p.getUUID())) {
            int override = EffectState.consumeNextUltimateOverride(p.getUUID());
            if (type != null && override >= 0 && override < type.ultimates.length) {
                choice = override;
                fated = true;
            }
        }

        // type may be null here; the dispatcher receives it as is.
        UltimateDispatch.execute(p, soul, type, choice);
        // Use is recorded after the cast, so this cast's own Strain stack affects the cooldown
        // computed below.
        EffectState.recordUltimateUse(p);
        SoulAdvancements.grant(p, "first_ultimate");
        SoulPact.onUltimate(p);
        if (fated && type != null)
            actionBar(p, "Fate's coin turns — " + type.ultimates[choice].name() + " unleashed.",
                    ChatFormatting.LIGHT_PURPLE);
        SBNetwork.toClient(p, new S2CUltimateCastFx(SoulFx.tierColorRgb(SoulItem.tier(soul))));

        // Base cooldown is scaled by milestone, constellation and trinkets; Strain
        // and soul level then adjust it further.
        int baseCd = (int) Math.round(SoulboundConfig.CD_ULTIMATE.get()
                * Milestone.ultimateCooldownMult(soul)
                * Constellation.cooldownMult(SoulItem.constellation(soul))
                * Trinkets.cooldownMult(p, type));
        // Clamped to 1 before Strain and level scaling, which clamp again to 1.
        int cd = strainedCooldown(p, soul, Math.max(1, baseCd));
        Cooldowns.start(p.getUUID(), CD_ULTIMATE, cd);
        p.getCooldowns().addCooldown(soul.getItem(), cd * 20);

        // Read after recording the use, so the count includes this cast.
        int strain = currentStrainStacks(p);
        if (strain > 0) {
            actionBar(p, "Your soul is strained (" + strain + ") — ultimate weakened.", ChatFormatting.GRAY);
        }
    }

    /**
     * Opens the soul panel on the client (cooldowns + level/XP + Prestige
     * constellation).
     */
    public static void openPanel(ServerPlayer p) {
        ItemStack soul = findSoulItem(p);
        if (soul.isEmpty()) {
            // Players without a soul item get the Cursed Path panel instead, as the ultimate falls
            // back to the cursed nova.
            CursedPath.openPanel(p);
            return;
        }
        boolean minorReady = Cooldowns.ready(p.getUUID(), CD_MINOR);
        boolean ultReady = Cooldowns.ready(p.getUUID(), CD_ULTIMATE);

        // XP shown as progress within the current level.
        int perLevel = SoulItem.perLevel();
        // At max level the bar shows full; otherwise e.g. xp 250 with 100 per level shows 50.
        int xpInLevel = SoulItem.isMaxLevel(soul) ? perLevel : (SoulItem.xp(soul) % perLevel);

        SBNetwork.toClient(p, new S2COpenSoulInfo(
                minorReady, ultReady,
                (int) Math.ceil(Cooldowns.remainingMillis(p.getUUID(), CD_MINOR) / 1000.0),
                (int) Math.ceil(Cooldowns.remainingMillis(p.getUUID(), CD_ULTIMATE) / 1000.0),
                SoulItem.level(soul),
                SoulItem.xp(soul),
                xpInLevel,
                perLevel,
                SoulItem.isMaxLevel(soul),
                SoulItem.prestige(soul),
                SoulItem.xpTowardNextStar(soul),
                SoulItem.prestigeCostXp(),
                SoulItem.constellation(soul)));
    }

    /**
     * Moves one constellation node's rank one step in the direction of
     * {@code delta}. Raising a rank needs an unspent Prestige star. The panel is
     * reopened afterwards to show the result.
     */
    public static void editConstellation(ServerPlayer p, int nodeOrdinal, int delta) {
        ItemStack soul = findSoulItem(p);
        // An out-of-range node index is ignored without reopening the panel.
        if (soul.isEmpty() || nodeOrdinal < 0 || nodeOrdinal >= Constellation.NODES.length) return;
        Constellation.Node node = Constellation.NODES[nodeOrdinal];
        int packed = SoulItem.constellation(soul);
        int budget = SoulItem.prestige(soul);
        int spent = Constellation.spent(packed);
        int cur = Constellation.rank(packed, node);
        // Only the sign of delta matters, so each call moves one rank at most; delta 0 reopens the
        // panel unchanged.
        int target = cur + Integer.signum(delta);
        if (target < 0 || target > node.maxRank) {
            openPanel(p);
            return;
        }
        // Lowering a rank never needs a star; raising needs spent stars below the Prestige count.
        if (target > cur && spent >= budget) {
            actionBar(p, "No unspent Prestige stars.", ChatFormatting.RED);
            openPanel(p);
            return;
        }
        int newPacked = Constellation.withRank(packed, node, target);
        // The packed value is captured before the lambda, so the stored stack gets exactly this
        // rank change.
        applyToOwnedSoul(p, s -> SoulItem.setConstellation(s, newPacked));
        if (target > cur) SoulAdvancements.grant(p, "constellation");
        openPanel(p);
    }

    /** Computes a player's Strain stacks within the configured window, capped at the maximum. */
    public static int currentStrainStacks(ServerPlayer p) {
        if (!SoulboundConfig.STRAIN_ENABLED.get()) return 0;
        int max = SoulboundConfig.STRAIN_MAX_STACKS.get();
        long window = SoulboundConfig.STRAIN_WINDOW_SECONDS.get() * 1000L;
        // The window is in milliseconds; the raw stack count is capped at the configured maximum.
        return Math.min(max, EffectState.strainStacks(p.getUUID(), window));
    }

    /**
     * Scales an ultimate cooldown (seconds) for Strain and soul level. Strain makes
     * ultimates progressively longer; higher level shortens them. The
     * constellation's strain relief scales the Strain penalty.
     */
    public static int strainedCooldown(ServerPlayer p, ItemStack item, int baseSeconds) {
        int strain = currentStrainStacks(p);
        double relief = Constellation.strainRelief(SoulItem.constellation(item));
        // Example: 2 stacks, penalty 0.25, relief 0.5 gives 1 + 2 × 0.25 × 0.5 = 1.25.
        double strainMult = 1.0 + strain * SoulboundConfig.STRAIN_CD_PENALTY.get() * relief;

        int level = SoulItem.level(item);
        // Level reduction never cuts the cooldown below half, e.g. level 60 at 0.01 per level
        // still gives 0.5.
        double levelMult = Math.max(0.5, 1.0 - level * SoulboundConfig.XP_CD_REDUCTION_PER_LEVEL.get());

        // Example: base 60 × 1.25 × 0.8 = 60 seconds; the result is never below 1.
        return Math.max(1, (int) Math.round(baseSeconds * strainMult * levelMult));
    }

    /** Damage multiplier from Strain (lower = weaker). */
    public static double strainDamageScale(ServerPlayer p) {
        int strain = currentStrainStacks(p);
        // Damage never drops below half however many stacks apply.
        return Math.max(0.5, 1.0 - strain * SoulboundConfig.STRAIN_DMG_PENALTY.get());
    }

    /**
     * Damage multiplier from the soul's level. An ultimate starts at
     * {@code XP_ULT_START_FRACTION} of its full value at level 0 and reaches 100% at
     * {@code XP_MAX_LEVEL}.
     */
    public static double levelDamageScale(ItemStack item) {
        int level = SoulItem.level(item);
        // Max level is at least 1 to avoid dividing by zero when the config is 0.
        int maxLevel = Math.max(1, SoulboundConfig.XP_MAX_LEVEL.get());
        double start = SoulboundConfig.XP_ULT_START_FRACTION.get();
        // Levels above the maximum clamp to full scale, e.g. start 0.4 at half max gives 0.4 + 0.6
        // × 0.5 = 0.7.
        double t = Math.min(1.0, (double) level / maxLevel);
        return start + (1.0 - start) * t;
    }

    /**
     * Final ultimate damage: configured base × level scale × Strain scale ×
     * constellation boost × equipped-trinket ultimate multiplier.
     */
    public static double ultDamage(ServerPlayer p, ItemStack item, double configured) {
        return configured * levelDamageScale(item) * strainDamageScale(p)
                * Constellation.ultDamageMult(SoulItem.constellation(item))
                * Trinkets.ultDamageMult(p, SoulItemType.of(item.getItem()));
    }

    /**
     * Scouting: shows the viewer the ULTIMATE of another soul-bearing player.
     * Normally this needs a scouting soul item and facing the target within
     * range; CURSED players see any soul within Curse Sight range regardless of
     * facing. No-op while scouting is disabled by config.
     */
    public static void scoutTick(ServerPlayer viewer) {
        if (!SoulboundConfig.SCOUT_ENABLED.get()) return;

        boolean curseSight = CursedPath.isCursed(viewer);
        ServerPlayer target;
        if (curseSight) {
            // Curse Sight skips the facing check and ignores the viewer's own soul item.
            target = nearestSoulPlayer(viewer, SoulboundConfig.CURSE_SIGHT_RANGE.get(), false);
        } else {
            double range = scoutRangeFor(viewer);
            // Viewers without a qualifying item and passive have range 0 and scout nothing.
            if (range <= 0) return;
            target = nearestSoulPlayer(viewer, range, true);
        }
        if (target == null) return;

        ItemStack soul = findSoulItem(target);
        if (soul.isEmpty()) return;
        SoulItemType type = SoulItemType.of(soul.getItem());
        if (type == null) return;

        viewer.displayClientMessage(Component.literal(target.getGameProfile().getName() + "'s ultimate: ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal(type.ultimates[SoulItem.ultimate(soul)].name())
                        .withStyle(ChatFormatting.LIGHT_PURPLE)), true);
    }

    /** Scouting range in blocks for a viewer, by their soul item type and passive; 0 if none. */
    private static double scoutRangeFor(ServerPlayer viewer) {
        ItemStack soul = findSoulItem(viewer);
        if (soul.isEmpty()) return 0;
        SoulItemType type = SoulItemType.of(soul.getItem());
        int passive = SoulItem.passive(soul);
        // Trinkets scale the base range.
        double range = SoulboundConfig.SCOUT_RANGE.get()
                * Trinkets.scoutRangeMult(viewer, type);
        // Only these two item and passive pairs grant scouting; every other soul gives 0.
        if (type == SoulItemType.COMPASS && passive == 2) {
            return range * SoulboundConfig.SCOUT_TRACKER_MULT.get();
        }
        if (type == SoulItemType.SPYGLASS && passive == 0) {
            return range * SoulboundConfig.SCOUT_KEEN_EYE_MULT.get();
        }
        return 0;
    }

    /** First other player holding a soul within {@code range} of {@code viewer}, optionally in view. */
    private static ServerPlayer nearestSoulPlayer(ServerPlayer viewer, double range, boolean requireFacing) {
        Vec3 look = viewer.getLookAngle().normalize();
        // Returns the first match in the level's player order, not the closest one.
        for (Player e : viewer.serverLevel().players()) {
            if (!(e instanceof ServerPlayer sp) || sp == viewer) continue;
            if (sp.distanceTo(viewer) > range) continue;
            if (findSoulItem(sp).isEmpty()) continue;
            if (!requireFacing) return sp;
            // The target must be roughly in front of the viewer.
            Vec3 to = sp.getEyePosition().subtract(viewer.getEyePosition());
            // Players at almost the same eye position are skipped so normalize never divides by
            // near zero.
            if (to.lengthSqr() < 1e-4) continue;
            // A dot above 0.75 is within roughly 41 degrees of the look direction.
            if (look.dot(to.normalize()) > 0.75) return sp;
        }
        return null;
    }

    private static void actionBar(ServerPlayer p, String text, ChatFormatting color) {
        p.displayClientMessage(Component.literal(text).withStyle(color), true);
    }
}
