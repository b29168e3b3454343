/*
 * Manages a two-player bond that is stored as a PactLink component on each player's worn Pact
 * Armband. tryHandshake records one-sided offers in an in-memory map and writes links onto both
 * bands when the reverse offer arrives in time. Effect hooks called by other mechanics (XP
 * sharing, damage reduction, ultimate resonance) act only when mutualPartner and near both
 * succeed. The two static maps live only in memory and are pruned per player by onLogout. The
 * links themselves persist on the items.
 */
package com.eltetro.pact;

import com.eltetro.ability.AbilityManager;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.combat.CombatEvents;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.curse.CursedPath;
import com.eltetro.fx.SoulFx;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.registry.ModItems;
import com.eltetro.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

/**
 * Soul Pact. The pact is stored on the equipped Pact Armband (a
 * {@link PactLink} data component).
 *
 * Handshake: both partners shift+right-click each other (two calls in window).
 * Effects are only evaluated while both are mutually bound and in range.
 */
public final class SoulPact {

    private SoulPact() {}

    /** "a>b" -> timestamp (ms) when {@code a} last tapped {@code b}. */
    private static final Map<String, Long> HANDSHAKE = new HashMap<>();
    /**
     * An offer matches a reverse tap arriving up to 15000 ms later. For example, an offer at t=0
     * and a reply at t=15000 binds; a reply at t=15001 records a fresh offer instead. The chat
     * prompt hard-codes the same 15s.
     */
    private static final long HANDSHAKE_WINDOW_MS = 15_000L;

    /** playerId -> last ultimate-cast ms, for resonance timing. */
    private static final Map<UUID, Long> LAST_ULT = new HashMap<>();

    /**
     * When this is false, partnerId returns null, so every query and hook that goes through it
     * behaves as if no partner exists.
     */
    public static boolean enabled() { return SoulboundConfig.PACT_ENABLED.get(); }

    // --- bond queries ---------------------------------------------------

    private static ItemStack armband(ServerPlayer p) {
        // Callers test the result with isEmpty() to mean "not wearing an armband", not with a null
        // check.
        return CuriosCompat.wornStack(p, ModItems.PACT_ARMBAND.get());
    }

    public static UUID partnerId(ServerPlayer p) {
        if (!enabled()) return null;
        // A band without the component means unbound.
        PactLink link = armband(p).get(ModDataComponents.PACT_LINK.get());
        return link == null ? null : link.partner();
    }

    public static ServerPlayer onlinePartner(ServerPlayer p) {
        UUID id = partnerId(p);
        // Returns null when the partner is offline as well as when there is no link.
        return id == null ? null : p.getServer().getPlayerList().getPlayer(id);
    }

    /** The partner only counts when BOTH are bound to each other. */
    public static ServerPlayer mutualPartner(ServerPlayer p) {
        ServerPlayer mate = onlinePartner(p);
        if (mate == null) return null;
        // The partner's band must name this player back. For example, if A's band names B but B's
        // band has been cleared, this call removes A's link. One-sided links are therefore
        // repaired lazily by whichever query runs next, including status and the effect hooks.
        if (!p.getUUID().equals(partnerId(mate))) {
            clearOwnBand(p); // one-sided link: quietly heal
            return null;
        }
        return mate;
    }

    public static boolean near(ServerPlayer a, ServerPlayer b) {
        // Players in different levels are never near, whatever their coordinates. The check
        // compares squared distances, so a range of 16 accepts any squared distance up to 256.
        if (a == null || b == null || a.level() != b.level()) return false;
        double r = SoulboundConfig.PACT_RANGE.get();
        return a.distanceToSqr(b) <= r * r;
    }

    private static void clearOwnBand(ServerPlayer p) {
        ItemStack band = armband(p);
        // Only this player's band is touched; the partner's band keeps its link.
        if (!band.isEmpty()) band.remove(ModDataComponents.PACT_LINK.get());
    }

    // --- handshake ------------------------------------------------------

    /** @return true when the tap was consumed as a pact gesture. */
    public static boolean tryHandshake(ServerPlayer from, ServerPlayer to) {
        // Returning false leaves the interaction uncancelled, so tapping yourself or tapping
        // without an armband stays an ordinary click. Every later rejection returns true so the
        // refused tap is still consumed.
        if (!enabled() || from == to) return false;
        ItemStack fromBand = armband(from);
        if (fromBand.isEmpty()) return false; // no armband, not a pact gesture

        ItemStack toBand = armband(to);
        if (toBand.isEmpty()) {
            msg(from, to.getName().getString() + " isn't wearing a Pact Armband.", net.minecraft.ChatFormatting.RED);
            return true;
        }
        // A link on either band blocks a new pact until it is broken.
        if (fromBand.has(ModDataComponents.PACT_LINK.get()) || toBand.has(ModDataComponents.PACT_LINK.get())) {
            msg(from, "One of the armbands is already linked — break it first.", net.minecraft.ChatFormatting.RED);
            return true;
        }
        if (AbilityManager.findSoulItem(from).isEmpty() || AbilityManager.findSoulItem(to).isEmpty()) {
            msg(from, "Both souls must be bound to an item first.", net.minecraft.ChatFormatting.RED);
            return true;
        }
        if (CursedPath.isCursed(from) || CursedPath.isCursed(to)) {
            msg(from, "A cursed soul cannot form a pact.", net.minecraft.ChatFormatting.RED);
            return true;
        }

        long now = System.currentTimeMillis();
        // The reverse offer is removed whether or not it is still fresh. A stale one is discarded,
        // and this tap then records its own offer.
        Long theirGesture = HANDSHAKE.remove(key(to, from));
        if (theirGesture != null && now - theirGesture <= HANDSHAKE_WINDOW_MS) {
            bind(from, fromBand, to, toBand);
            return true;
        }
        // Tapping the same target again overwrites the timestamp, restarting the window.
        HANDSHAKE.put(key(from, to), now);
        msg(from, "You offer the pact to " + to.getName().getString() + " — have them sneak + right-click you back within 15s.",
                net.minecraft.ChatFormatting.AQUA);
        to.sendSystemMessage(net.minecraft.network.chat.Component
                .literal(from.getName().getString() + " offers a Soul Pact — sneak + right-click them back to seal it.")
                .withStyle(net.minecraft.ChatFormatting.AQUA));
        return true;
    }

    private static void bind(ServerPlayer a, ItemStack aBand, ServerPlayer b, ItemStack bBand) {
        aBand.set(ModDataComponents.PACT_LINK.get(), new PactLink(b.getUUID(), b.getGameProfile().getName()));
        bBand.set(ModDataComponents.PACT_LINK.get(), new PactLink(a.getUUID(), a.getGameProfile().getName()));
        // The substring match drops every pending offer that mentions either player, in either
        // direction, including offers made to or by third parties.
        HANDSHAKE.keySet().removeIf(k -> k.contains(a.getUUID().toString()) || k.contains(b.getUUID().toString()));
        announce(a, "Your armbands are knotted — a Soul Pact with " + b.getGameProfile().getName() + ".");
        announce(b, "Your armbands are knotted — a Soul Pact with " + a.getGameProfile().getName() + ".");
        SoulAdvancements.grant(a, "first_pact");
        SoulAdvancements.grant(b, "first_pact");
    }

    public static void breakPact(ServerPlayer p) {
        if (partnerId(p) == null) {
            msg(p, "Your armband is not linked to anyone.", net.minecraft.ChatFormatting.RED);
            return;
        }
        severWithNotice(p, "broke the pact");
    }

    /** Clears the link and tells the partner if online. */
    public static void severWithNotice(ServerPlayer p, String why) {
        // The partner is looked up before the band is cleared, because after clearOwnBand
        // partnerId returns null and the partner could no longer be found.
        ServerPlayer mate = onlinePartner(p);
        if (partnerId(p) == null) return;
        p.sendSystemMessage(net.minecraft.network.chat.Component.literal("Your Soul Pact is severed.")
                .withStyle(net.minecraft.ChatFormatting.GRAY));
        if (mate != null) {
            mate.sendSystemMessage(net.minecraft.network.chat.Component
                    .literal("The Soul Pact is severed — " + p.getName().getString() + " " + why + ".")
                    .withStyle(net.minecraft.ChatFormatting.GRAY));
        }
        // Only the caller's band is cleared. The partner's band is cleared later, when a
        // mutualPartner query on their side finds the link one-sided.
        clearOwnBand(p);
    }

    public static void onLogout(ServerPlayer p) {
        // clear pending handshakes naming this player; the link itself survives
        // in the armband component.
        String tag = p.getUUID().toString();
        // Keys contain both UUIDs, so a substring match removes offers this player made and offers
        // made to them.
        HANDSHAKE.keySet().removeIf(k -> k.contains(tag));
        LAST_ULT.remove(p.getUUID());
    }

    public static void status(ServerPlayer p) {
        if (armband(p).isEmpty()) {
            // The message depends on whether Curios is loaded, since the armband is worn through
            // Curios.
            msg(p, CuriosCompat.loaded() ? "You are not wearing a Pact Armband." : "Pact Armbands need the Curios mod installed.",
                    net.minecraft.ChatFormatting.GRAY);
            return;
        }
        UUID mateId = partnerId(p);
        if (mateId == null) {
            msg(p, "Armband unbound — sneak + right-click an ally who is also wearing one.", net.minecraft.ChatFormatting.GRAY);
            return;
        }
        // A null result covers both an offline partner and a one-sided link; in the one-sided case
        // this call also clears the player's own band.
        ServerPlayer mate = mutualPartner(p);
        if (mate == null) {
            msg(p, "Armband linked, but your partner isn't wearing a matching band.", net.minecraft.ChatFormatting.YELLOW);
            return;
        }
        boolean inRange = near(p, mate);
        p.sendSystemMessage(net.minecraft.network.chat.Component
                .literal("Soul Pact with " + mate.getName().getString() + " — "
                        + (inRange ? "active (in range)" : "out of range"))
                .withStyle(inRange ? net.minecraft.ChatFormatting.LIGHT_PURPLE : net.minecraft.ChatFormatting.GRAY));
    }

    // --- effect hooks (called from the other mechanic classes) ----------

    /** Shares part of the earner's soul XP with a nearby pact partner. */
    public static void shareKillXp(ServerPlayer earner, int gained) {
        if (!enabled() || gained <= 0) return;
        ServerPlayer mate = mutualPartner(earner);
        if (mate == null || !near(earner, mate)) return;
        // The result is at least 1 for any positive gain. For example, a gain of 10 at a 0.25
        // share gives round(2.5) = 3; a gain of 1 at 0.25 rounds to 0 and is raised to 1.
        int share = Math.max(1, (int) Math.round(gained * SoulboundConfig.PACT_XP_SHARE.get()));
        CombatEvents.grantItemXp(mate, share);
        mate.displayClientMessage(net.minecraft.network.chat.Component
                .literal("+" + share + " Soul XP (pact)").withStyle(net.minecraft.ChatFormatting.GREEN), true);
    }

    /** Flat pact damage reduction while a partner stands near. 1.0 = no change. */
    public static double incomingDamageMult(ServerPlayer victim) {
        if (!enabled()) return 1.0;
        ServerPlayer mate = mutualPartner(victim);
        if (mate == null || !near(victim, mate)) return 1.0;
        // For example, a reduction of 0.2 returns 0.8. Values above 1 clamp to 0.0, so damage is
        // never inverted.
        return Math.max(0.0, 1.0 - SoulboundConfig.PACT_DR_NEAR.get());
    }

    /** Call AFTER a successful ultimate cast. */
    public static void onUltimate(ServerPlayer caster) {
        if (!enabled()) return;
        long now = System.currentTimeMillis();
        // The cast is recorded before the partner checks, so a later cast by the partner can still
        // pair with it even if this one finds no partner nearby.
        LAST_ULT.put(caster.getUUID(), now);
        ServerPlayer mate = mutualPartner(caster);
        if (mate == null || !near(caster, mate)) return;
        Long mateT = LAST_ULT.get(mate.getUUID());
        long window = SoulboundConfig.PACT_RESONANCE_WINDOW_MS.get();
        // For example, with a 5000 ms window, a partner cast at t=1000 and this cast at t=5500 are
        // 4500 apart and resonate; at t=6001 they would not.
        if (mateT == null || now - mateT > window) return;

        // Both timestamps are removed so one pair of casts resonates only once; another resonance
        // needs two new casts.
        LAST_ULT.remove(caster.getUUID());
        LAST_ULT.remove(mate.getUUID());
        for (ServerPlayer s : new ServerPlayer[] { caster, mate }) {
            // Each effect lasts 120 ticks (6 seconds at 20 ticks per second) and is ambient and
            // visible. Amplifier 1 makes Regeneration level II; the other two effects are level I.
            s.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 1, true, true));
            s.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, 0, true, true));
            s.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 120, 0, true, true));
            // Heals 4 health, which is two hearts.
            s.heal(4f);
            SoulFx.nova(s.serverLevel(), s.getBoundingBox().getCenter(),
                    SoulFx.rgb(0x8B5CFF), SoulFx.WHITE, 2.0, 4);
            s.serverLevel().playSound(null, s.blockPosition(),
                    ModSounds.PACT_RESONANCE.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.0f);
            SoulAdvancements.grant(s, "resonance");
            s.sendSystemMessage(net.minecraft.network.chat.Component
                    .literal("✦ SOUL RESONANCE ✦ Your pact flares as one.")
                    .withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
        }
    }

    // --- util -----------------------------------------------------------

    private static String key(ServerPlayer a, ServerPlayer b) {
        // The key is directional: "a>b" means a offered to b, which is why tryHandshake looks up
        // the reversed key.
        return a.getUUID() + ">" + b.getUUID();
    }

    private static void msg(ServerPlayer p, String text, net.minecraft.ChatFormatting color) {
        p.sendSystemMessage(net.minecraft.network.chat.Component.literal(text).withStyle(color));
    }

    private static void announce(ServerPlayer p, String text) {
        p.sendSystemMessage(net.minecraft.network.chat.Component.literal("✦ " + text)
                .withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
        // A null player argument lets every nearby client hear the sound, including p.
        p.serverLevel().playSound(null, p.blockPosition(),
                ModSounds.PACT_BOND.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.0f);
    }
}
