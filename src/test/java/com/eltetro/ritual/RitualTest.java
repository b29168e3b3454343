/*
 * Drives the altar rituals end to end through Host. Each test joins an operator, faces the altar
 * spot, gets an altar (with or without a biome) and opens it with ALTAR. It then puts the held
 * item in a slot, clicks the screen's buttons and advances ticks until the timed ritual ends.
 * Assertions read screen, chat, boss-bar and action-bar lines from the output and check the
 * resulting stack through SoulItem and SoulSaveData. Tick counts match the boss-bar times at 20
 * ticks a second: 6000 for the 5:00 bind, 3000 for the 2:30 unbind and 2400 for the 2:00 re-forge.
 */
package com.eltetro.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltetro.data.SoulSaveData;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;

import host.Host;
import java.util.Locale;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** The altar rituals (bind, unbind, re-forge) through the altar screen and the payloads, and their rules. */
class RitualTest {
    /**
     * Every test uses the held item on this block after facing 3 64 0 and running /soulbound altar
     * give, and the altar screen opens from here.
     */
    private static final String ALTAR = "useon 5 62 -1";

    /** Joins NAME at an altar of BIOME ("" for none) and binds ITEM with PASSIVE; returns the output of the whole bind. */
    private static String bind(Host h, String name, String biome, String item, String passive) {
        // Passing "" leaves the altar give command with no biome. The 6000 ticks run the full 5:00
        // bind before the passive and Soul Bind are clicked.
        return h.run("join " + name, "op " + name, "face 3 64 0", "/soulbound altar give " + biome, "give " + item,
                ALTAR, "slot 0", "click Start", "tick 6000", "click " + passive, "click Soul Bind");
    }

    /** Fills every empty inventory slot, so what a ritual hands back must be dropped. */
    private static void fill(Host h) {
        // Slots 0 to 35 are the main inventory, hotbar included. Filling them with full arrow
        // stacks leaves no room for anything handed back.
        for (int i = 0; i < 36; i++)
            if (h.player().getInventory().getItem(i).isEmpty()) h.player().getInventory().setItem(i, new ItemStack(Items.ARROW, 64));
    }

    /** The one stack of ITEM lying at the player's feet. */
    private static ItemStack dropped(Host h, Item item) {
        // Searches a box three blocks around the player's block; the size check fails the test on
        // no drop, or on more than one matching stack.
        var found = h.server().overworld().getEntitiesOfClass(ItemEntity.class, new AABB(h.player().blockPosition()).inflate(3),
                e -> e.getItem().is(item));
        assertEquals(1, found.size());
        return found.get(0).getItem();
    }

    @Test
    void bindAtFlowerPlainsAltarForgesMythicalSword() {
        Host h = Host.start();
        String out = h.run("join RitBind", "op RitBind", "face 3 64 0", "/soulbound altar give flower_plains", "give iron_sword", ALTAR);
        assertTrue(out.contains("[RitBind screen] == Soulbinding Altar ==") && out.contains("[RitBind screen] BIND")
                && out.contains("[RitBind screen] UNBIND") && out.contains("[RitBind screen] [button] Re-forge")
                && out.contains("[RitBind screen] ✦ Flower Plains Altar"), out);
        out = h.run("slot 0", "click Start");
        assertTrue(out.contains("[RitBind] Soul ritual started. Stay within 30.0 blocks of the altar until it completes."), out);
        // The iron sword draws this hint at the flower plains altar;
        // leavingTheRadiusPausesTheRitual shows that an iron pickaxe there does not.
        assertTrue(out.contains("[RitBind] The Flower Plains altar recognises this item — it may emerge Mythical."), out);
        assertTrue(out.contains("[RitBind boss bar] Soulbinding — 5:00"), out);
        out = h.run("tick 6000");
        // Soul Bind is listed inactive at this point, before any passive has been clicked.
        assertTrue(out.contains("== Ability GUI ==") && out.contains("[button] Swift Edge") && out.contains("[button] Opportunist")
                && out.contains("[button] Light Guard") && out.contains("[button, inactive] Soul Bind"), out);
        out = h.run("click Swift Edge", "click Soul Bind", "inv");
        assertTrue(out.contains("[RitBind] ✦ The Flower Plains altar has forged this into a Mythical Iron Sword!"), out);
        assertTrue(out.contains("[RitBind] Fate chose your ultimate: "), out);
        ItemStack sword = h.player().getInventory().getItem(0);
        assertTrue(SoulItem.isOwnedBy(sword, h.player().getUUID()), out);
        assertEquals(ItemTier.MYTHICAL, SoulItem.tier(sword));
        // Swift Edge, listed first, is stored as passive 0; Opportunist, listed second, is stored
        // as 1 in the re-forge test.
        assertEquals(0, SoulItem.passive(sword));
        assertTrue(out.contains("named \"Soulbound Iron Sword\"") && out.contains("Rarity: Mythical"), out);
    }

    @Test
    void aNewBindFreesTheOldItem() {
        Host h = Host.start();
        bind(h, "RitRe", "", "iron_sword", "Light Guard");
        // The pickaxe lands in slot 1 and is selected, so the new bind severs the sword still
        // sitting in slot 0.
        String out = h.run("give iron_pickaxe", "select 1", ALTAR, "slot 0", "click Start");
        assertTrue(out.contains("[RitRe] Your previous Soulbound item has been severed."), out);
        ItemStack sword = h.player().getInventory().getItem(0);
        assertTrue(sword.is(Items.IRON_SWORD) && !SoulItem.isBound(sword), out);
    }

    @Test
    void unbindSeversBondAndReleasesClaim() {
        Host h = Host.start();
        bind(h, "RitUnb", "", "iron_sword", "Light Guard");
        String out = h.run("join RitUnb2", "give iron_sword", ALTAR, "slot 0", "click Start", "close");
        // RitUnb's claim on the iron sword item type blocks RitUnb2's own iron sword, and the
        // refusal names the claimant.
        assertTrue(out.contains("[RitUnb2] Another soul already claims this item — RitUnb."), out);
        // Slot 1 with the second Start button begins the unbind, as the boss bar line confirms.
        out = h.run("as RitUnb", ALTAR, "slot 1", "click Start #2");
        assertTrue(out.contains("[RitUnb boss bar] Unbinding — 2:30"), out);
        assertTrue(out.contains("[RitUnb] Unbinding ritual started. Stay within 30.0 blocks of the altar until it completes."), out);
        // Filling the inventory forces the returned sword to be dropped, where dropped() can find
        // it.
        fill(h);
        out = h.run("tick 3000", "/soulbound");
        assertTrue(out.contains("[RitUnb] The bond is severed. Your item has returned to the mortal realm."), out);
        assertTrue(out.contains("[RitUnb] Soulbound: none"), out);
        ItemStack sword = dropped(h, Items.IRON_SWORD);
        assertTrue(sword.is(Items.IRON_SWORD) && !SoulItem.isBound(sword));
        // With the claim released, RitUnb2's bind below is no longer refused.
        assertNull(SoulSaveData.get(h.server()).claimedBy(Items.IRON_SWORD));
        out = h.run("as RitUnb2", ALTAR, "slot 0", "click Start");
        assertTrue(out.contains("[RitUnb2] Soul ritual started."), out);
    }

    @Test
    void reforgeCostsDiamondBlocksAndDrawsAnotherUltimate() {
        Host h = Host.start();
        bind(h, "RitForge", "", "iron_sword", "Opportunist");
        int before = SoulItem.ultimate(h.player().getInventory().getItem(0));
        // A Common soul's re-forge costs one Diamond Block; without one, the click only prints the
        // price.
        String out = h.run(ALTAR, "slot 1", "click Re-forge");
        assertTrue(out.contains("[RitForge] Re-forging a Common soul costs 1 Diamond Block."), out);
        out = h.run("give diamond_block", "click Re-forge");
        assertTrue(out.contains("[RitForge] Re-forging ritual started."), out);
        assertTrue(out.contains("[RitForge boss bar] Re-forging — 2:00"), out);
        // Worked count: one block given before the click and one added after leave exactly 1, so
        // exactly one block was spent over the whole re-forge.
        h.player().getInventory().add(new ItemStack(Items.DIAMOND_BLOCK));
        fill(h);
        out = h.run("tick 2400", "/soulbound");
        assertTrue(out.contains("[RitForge] The altar unmakes your fate and casts anew: "), out);
        assertTrue(out.contains("[RitForge] Soulbound: Iron Sword"), out);
        ItemStack sword = SoulSaveData.get(h.server()).getBound(h.player().getUUID());
        assertNotEquals(before, SoulItem.ultimate(sword));
        // The passive chosen at bind, Opportunist stored as 1, survives the re-forge while the
        // ultimate changes.
        assertEquals(1, SoulItem.passive(sword));
        assertEquals(SoulItem.ultimate(sword), SoulItem.ultimate(dropped(h, Items.IRON_SWORD)));
        assertEquals(1, h.player().getInventory().countItem(Items.DIAMOND_BLOCK));
    }

    @Test
    void leavingTheRadiusPausesTheRitual() {
        Host h = Host.start();
        String out = h.run("join RitLeash", "op RitLeash", "face 3 64 0", "/soulbound altar give flower_plains", "give iron_pickaxe",
                ALTAR, "slot 0", "click Start", "tick 100");
        assertFalse(out.contains("may emerge Mythical"), out);
        assertTrue(out.contains("Soulbinding — 4:55"), out);
        // 40 64 40 lies beyond the 30-block radius announced at the start; while out of range the
        // bar reads paused and never reaches 4:54.
        out = h.run("tp 40 64 40", "tick 100");
        assertTrue(out.contains("[RitLeash action bar] Ritual paused — return to the altar.")
                && out.contains("Soulbinding — paused (out of range)") && !out.contains("4:54"), out);
        // Worked count: 100 ticks before leaving plus 5880 here make 5980, short of 6000, so the
        // GUI is absent. The 20 ticks below reach 6000 only because the 100 paused ticks were not
        // counted.
        out = h.run("tp 0 64 0", "tick 5880");
        assertTrue(out.contains("Soulbinding — 4:54") && !out.contains("Ability GUI"), out);
        out = h.run("tick 20", "click Quick Mine", "click Soul Bind");
        assertTrue(out.contains("[RitLeash] ✦ Soulbound complete! Iron Pickaxe"), out);
        assertEquals(ItemTier.COMMON, SoulItem.tier(h.player().getInventory().getItem(0)));
    }

    @Test
    void dyingMidRitualFailsItAndGivesTheItemBack() {
        Host h = Host.start();
        String out = h.run("join RitDeath", "op RitDeath", "face 3 64 0", "/soulbound altar give", "give iron_pickaxe",
                ALTAR, "slot 0", "click Start", "tick 40", "kill RitDeath");
        // Dying fails the ritual and RitualManager stops tracking the player, so after respawn no
        // boss-bar line appears.
        assertTrue(out.contains("[RitDeath] Your soul ritual failed because you died."), out);
        assertFalse(RitualManager.has(h.player().getUUID()));
        // Given back to the inventory as the death is handled, so it drops with the rest of it.
        dropped(h, Items.IRON_PICKAXE);
        out = h.run("respawn", "tick 40");
        assertFalse(out.contains("Soulbinding —"), out);
    }

    @Test
    void bindRefusesAnEmptySlotAndAnUntieredItem() {
        Host h = Host.start();
        // Start is clicked while the slot is still empty, which gives the refusal; dirt has no
        // tier, so slot 0 then refuses it.
        String out = h.run("join RitMiss", "op RitMiss", "face 3 64 0", "/soulbound altar give", "give dirt", ALTAR, "click Start", "slot 0");
        assertTrue(out.contains("[RitMiss] Place a supported item in the slot first."), out);
        assertTrue(out.contains("Slot 0 refuses Dirt x1"), out);
        // The tier rule reads item ids the same way whatever the server's locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try {
            out = h.run("close", "give iron_pickaxe", "select 1", ALTAR, "slot 0", "click Start");
            assertTrue(out.contains("[RitMiss] Soul ritual started."), out);
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails.
            Locale.setDefault(locale);
        }
    }
}
