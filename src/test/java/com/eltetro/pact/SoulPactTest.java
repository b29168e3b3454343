/*
 * Exercises the Soul Pact through the scripted Host. Each run string is a command issued as the
 * current player, and the returned text collects every chat, HUD and action-bar line it produced.
 * pair() leaves two players one handshake away from a pact. Assertions combine that output with
 * the PACT_LINK component read from the worn armband through CuriosCompat. The order of "as"
 * commands matters, because interactions and commands run from whoever is current.
 */
package com.eltetro.pact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltetro.ability.AbilityManager;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.data.SoulSaveData;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.registry.ModItems;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;

import host.Host;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Issue 9: the Soul Pact handshake, its effects, and the rules they rest on. */
class SoulPactTest {

    /** Joins a and b (a stays the current player), each holding a bound item (bound as RitualManager.confirmSelection does) and wearing a Pact Armband. */
    private static Host pair(String a, String b) {
        Host h = Host.start();
        for (String n : new String[] { a, b }) {
            // Sneaking is switched on because the pact handshake is a sneak + right-click;
            // refusalsAndOneSidedLinksHeal shows that an unsneaked interact just passes.
            h.run("join " + n, "curio eltetro:pact_armband arm", "sneak on");
            ServerPlayer p = h.player();
            // The two players get different items because claims are per item type, and RitualTest
            // shows a second soul is refused an item that is already claimed.
            Item item = n.equals(a) ? Items.IRON_SWORD : Items.BOW;
            ItemStack bound = SoulItem.bind(new ItemStack(item), p.getUUID(), 0, 0, ItemTier.baseOf(item));
            SoulSaveData data = SoulSaveData.get(p.serverLevel());
            data.setBound(p.getUUID(), bound);
            // setBound records the stack and claim marks its item type as taken. A copy goes into
            // the inventory, so the held and saved stacks are separate objects.
            data.claim(item, p.getUUID());
            p.getInventory().add(bound.copy());
        }
        h.run("as " + a);
        return h;
    }

    /**
     * Looked up by name on every call, so after a leave and join it returns the new ServerPlayer
     * rather than a stale one.
     */
    private static ServerPlayer online(Host h, String name) {
        return h.server().getPlayerList().getPlayerByName(name);
    }

    private static ItemStack band(Host h, String name) {
        return CuriosCompat.wornStack(online(h, name), ModItems.PACT_ARMBAND.get());
    }

    @Test
    void handshakeBothWays() {
        Host h = pair("HsA", "HsB");
        String out = h.run("join HsC", "as HsA", "interact HsC");
        assertTrue(out.contains("[HsA] HsC isn't wearing a Pact Armband."), out);
        out = h.run("as HsB", "interact HsA");
        assertTrue(out.contains("[HsB] You offer the pact to HsA — have them sneak + right-click you back within 15s."), out);
        assertTrue(out.contains("[HsA] HsB offers a Soul Pact — sneak + right-click them back to seal it."), out);
        // A answers B's offer with the command form naming B instead of a right-click. The bare
        // /soulbound pact calls that follow print each side's status lines, asserted below.
        out = h.run("as HsA", "/soulbound pact HsB", "/soulbound pact", "as HsB", "/soulbound pact");
        assertTrue(out.contains("[HsA] ✦ Your armbands are knotted — a Soul Pact with HsB."), out);
        assertTrue(out.contains("[HsB] ✦ Your armbands are knotted — a Soul Pact with HsA."), out);
        assertTrue(out.contains("HsA has made the advancement [Bound as Allies]"), out);
        assertTrue(out.contains("[HsA] Soul Pact with HsB — active (in range)"), out);
        assertTrue(out.contains("[HsB] Soul Pact with HsA — active (in range)"), out);
        assertEquals(new PactLink(online(h, "HsA").getUUID(), "HsA"), band(h, "HsB").get(ModDataComponents.PACT_LINK.get()));
        // B is offline for five ticks and comes back; the link must survive the logout with no
        // severed message, and the HUD must still show the ⚭ marker.
        out = h.run("leave HsB", "tick 5", "hud", "join HsB", "as HsA", "/soulbound pact");
        assertFalse(out.contains("severed"), out);
        assertTrue(out.contains("[HsA hud] ⚭ …") && out.contains("[HsA] Soul Pact with HsB — active (in range)"), out);
    }

    @Test
    void theLinkAndItsBreakAreSavedWithTheBand() {
        Host h = pair("SvA", "SvB");
        h.run("interact SvB", "as SvB", "interact SvA", "restart");
        assertTrue(h.run("/soulbound pact").contains("[SvB] Soul Pact with SvA — active (in range)"));
        // SvB breaks the pact, then both a rejoin and a second restart must still report the band
        // unbound, so the cleared link was saved as well.
        String out = h.run("/soulbound pact break", "leave SvB", "join SvB", "/soulbound pact", "restart", "/soulbound pact");
        assertTrue(out.contains("[SvB] Armband unbound") && !out.contains("[SvB] Soul Pact with"), out);
    }

    @Test
    void pactEffectsAndBreak() {
        Host h = pair("EfA", "EfB");
        h.run("interact EfB", "as EfB", "interact EfA", "as EfA");
        Matcher m = Pattern.compile("#(\\d+)").matcher(h.run("spawn zombie"));
        assertTrue(m.find());
        // 19.5 damage leaves a 20-health zombie at 0.5, so EfA's following attack is the kill that
        // awards Soul XP.
        String out = h.run("hurt #" + m.group(1) + " 19.5", "tick 20", "attack #" + m.group(1));
        // The partner's share is 1 Soul XP marked (pact); benefitsStopOutsideTheRange shows the
        // killer's own award is +3.
        assertTrue(out.contains("[EfB action bar] +1 Soul XP (pact)"), out);
        assertEquals(1, SoulItem.xp(AbilityManager.findSoulItem(online(h, "EfB"))));
        // Worked number: 10 damage cut by 10% is 9, and 20 − 9 leaves 11.0; out of range the same
        // hit leaves 10.0.
        assertTrue(h.run("hurt EfA 10").contains("EfA health: 11.0/20.0"));   // 10% less while the partner is near
        assertTrue(h.run("tick 5", "hud").contains("[EfA hud] ⚭ EfB"));
        out = h.run("sneak off", "key ultimate", "as EfB", "sneak off", "key ultimate");
        assertTrue(out.contains("[EfA] ✦ SOUL RESONANCE ✦ Your pact flares as one.") && out.contains("[EfB] ✦ SOUL RESONANCE ✦ Your pact flares as one."), out);
        out = h.run("as EfA", "/soulbound pact break", "/soulbound pact");
        assertTrue(out.contains("[EfA] Your Soul Pact is severed."), out);
        assertTrue(out.contains("[EfB] The Soul Pact is severed — EfA broke the pact."), out);
        assertTrue(out.contains("[EfA] Armband unbound — sneak + right-click an ally who is also wearing one."), out);
        assertTrue(h.run("/soulbound pact break").contains("[EfA] Your armband is not linked to anyone."));
    }

    @Test
    @SuppressWarnings("unchecked")
    void offersLastFifteenSecondsAndDieWithLogout() throws ReflectiveOperationException {
        Host h = pair("WnA", "WnB");
        // HANDSHAKE is private and static, so it is read by reflection with a null receiver and
        // treated as a map of String keys to Long times.
        var field = SoulPact.class.getDeclaredField("HANDSHAKE");
        field.setAccessible(true);
        h.run("interact WnB");
        ((Map<String, Long>) field.get(null)).replaceAll((k, t) -> t - 15_001);   // WnA's offer is now older than the window
        // Shifting each time back by 15_001 puts WnA's offer one past the 15 s window named in the
        // offer message, so WnB's interact makes a fresh offer instead of sealing.
        String out = h.run("as WnB", "interact WnA");
        assertTrue(out.contains("[WnB] You offer the pact to WnA"), out);   // the stale offer was dropped: a new one, no pact
        assertFalse(band(h, "WnB").has(ModDataComponents.PACT_LINK.get()));
        // WnB's new offer to WnA is still pending here; the reconnect must drop it, so WnA's
        // interact afterwards starts its own offer.
        h.run("leave WnB", "join WnB");
        out = h.run("as WnA", "interact WnB");
        assertTrue(out.contains("[WnA] You offer the pact to WnB"), out);   // WnB's offer ended with the logout
    }

    @Test
    void refusalsAndOneSidedLinksHeal() {
        Host h = pair("RlA", "RlB");
        assertTrue(h.run("sneak off", "interact RlB").contains("RlA right-clicks RlB: PASS"));
        h.run("sneak on", "interact RlB", "as RlB", "interact RlA");
        h.run("join RlC", "curio eltetro:pact_armband arm", "sneak on");
        // RlA is already linked, and this refusal comes before anything is said about RlC, who
        // wears a band but has no bound item.
        assertTrue(h.run("interact RlA").contains("[RlC] One of the armbands is already linked — break it first."));
        h.run("as RlA", "/soulbound pact break");
        assertTrue(h.run("as RlC", "interact RlA").contains("[RlC] Both souls must be bound to an item first."));
        assertTrue(band(h, "RlB").has(ModDataComponents.PACT_LINK.get()), "only the breaker's band is cleared");
        // RlB's band still points at RlA. The first status call reports the mismatch, and the
        // second already finds the band unbound, which the last assertion confirms on the
        // component.
        String out = h.run("as RlB", "/soulbound pact", "/soulbound pact");
        assertTrue(out.contains("[RlB] Armband linked, but your partner isn't wearing a matching band."), out);
        assertTrue(out.contains("[RlB] Armband unbound — sneak + right-click"), out);
        assertFalse(band(h, "RlB").has(ModDataComponents.PACT_LINK.get()));
    }

    @Test
    void benefitsStopOutsideTheRange() {
        Host h = pair("RgA", "RgB");
        h.run("interact RgB", "as RgB", "interact RgA", "tp 0 64 0", "as RgA");
        // Both players stand at y 64, z 0, so the distance is just x: at 32 blocks the pact still
        // counts as in range.
        assertTrue(h.run("tp 32 64 0", "/soulbound pact").contains("[RgA] Soul Pact with RgB — active (in range)"));
        // At 32.5 blocks the pact is out of range and the same 10 damage is no longer reduced: 20
        // − 10 = 10.0.
        String out = h.run("tp 32.5 64 0", "/soulbound pact", "hurt RgA 10");
        assertTrue(out.contains("[RgA] Soul Pact with RgB — out of range") && out.contains("RgA health: 10.0/20.0"), out);
        Matcher m = Pattern.compile("#(\\d+)").matcher(h.run("spawn zombie"));
        assertTrue(m.find());
        out = h.run("hurt #" + m.group(1) + " 19.5", "tick 20", "attack #" + m.group(1));
        assertTrue(out.contains("[RgA action bar] +3 Soul XP") && !out.contains("(pact)"), out);
    }
}
