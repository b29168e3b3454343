/*
 * Exercises the consumable and wearable items through the scripted host. It covers the Soul
 * Anchor, Soul Ember, Soul Shard and Strain Poultice, plus tooltips, Curios registration and
 * trinket multipliers. The bind helper sets up a bound soul item directly in save data and
 * inventory instead of running a ritual. soulXp reads back the XP on whatever AbilityManager finds
 * as the player's soul item. Tests that change SoulboundConfig values restore them in finally
 * blocks, because those settings outlive a single host.
 */
package com.eltetro.item;

import static org.junit.jupiter.api.Assertions.*;

import com.eltetro.ability.AbilityManager;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.registry.ModItems;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;
import com.eltetro.trinket.Trinkets;
import host.Host;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ItemsTest {

    /** Binds {@code item} to the current player as RitualManager.confirmSelection does, with the given ultimate and XP. */
    private static ItemStack bind(Host h, net.minecraft.world.item.Item item, int ultimate, int xp) {
        ServerPlayer p = h.player();
        // Binds a fresh stack to the player with the given ultimate and COMMON tier, then sets XP
        // on the result.
        ItemStack bound = SoulItem.setXp(SoulItem.bind(new ItemStack(item), p.getUUID(), 0, ultimate, ItemTier.COMMON), xp);
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        // Save data records the stack and claims its item type for the player. The inventory gets
        // a copy, so the saved stack and the held one are separate objects.
        data.setBound(p.getUUID(), bound);
        data.claim(bound.getItem(), p.getUUID());
        p.getInventory().add(bound.copy());
        return bound;
    }

    private static int soulXp(Host h) { return SoulItem.xp(AbilityManager.findSoulItem(h.player())); }

    /** Spawns a zombie, leaves it at a sliver of health and finishes it off with a melee hit. */
    private static String killZombie(Host h) {
        Matcher m = Pattern.compile("#(\\d+)").matcher(h.run("spawn zombie"));
        assertTrue(m.find());
        // 19.95 leaves the zombie 0.05 of its 20 health. The 11-tick wait lets its post-hurt
        // invulnerability lapse, so the melee hit is the kill that grants Soul XP.
        return h.run("hurt #" + m.group(1) + " 19.95", "tick 11", "attack #" + m.group(1));
    }

    /**
     * Only the first step contains %s; formatted leaves the other steps unchanged.
     */
    private static final String[] ALTAR = { "op %s", "face 3 64 0", "/soulbound altar give flower_plains", "give shears", "useon 5 62 -1", "slot 0", "click Start" };

    private static String altarStart(Host h, String name) {
        return h.run(java.util.Arrays.stream(ALTAR).map(s -> s.formatted(name)).toArray(String[]::new));
    }

    @Test
    void soulAnchorRaisesTheBindLimitUpToItsUses() {
        Host h = Host.start();
        h.run("join Anc1");
        // With zero lifetime binds, the first Start hits the limit. Allowing one anchor use means
        // a second anchor is refused.
        SoulboundConfig.MIN_LIFETIME_BINDS.set(0);
        SoulboundConfig.MAX_LIFETIME_BINDS.set(0);
        SoulboundConfig.SOUL_ANCHOR_MAX_USES.set(1);
        try {
            assertTrue(altarStart(h, "Anc1").contains("Your soul has reached its limit"));
            // Slot 1 holds two anchors. The first use raises capacity, and the second is refused
            // without being consumed, so one stays. Back on slot 0, the shears start the ritual.
            String out = h.run("close", "give eltetro:soul_anchor 2", "select 1", "use", "use", "select 0", "useon 5 62 -1", "slot 0", "click Start");
            assertTrue(out.contains("Your soul's capacity grows."), out);
            assertTrue(out.contains("Your soul cannot anchor any further."), out);
            assertTrue(out.contains("Soul ritual started."), out);
            assertEquals(1, h.player().getInventory().getItem(1).getCount());
        } finally {
            SoulboundConfig.MIN_LIFETIME_BINDS.set(3);
            SoulboundConfig.MAX_LIFETIME_BINDS.set(5);
            SoulboundConfig.SOUL_ANCHOR_MAX_USES.set(3);
        }
    }

    @Test
    void soulEmberSiphonsAndPours() {
        Host h = Host.start();
        h.run("join Emb1", "give eltetro:soul_ember");
        assertTrue(h.run("use").contains("You have no bound soul to channel."));
        // The bound sword starts with 30 Soul XP.
        bind(h, Items.IRON_SWORD, 0, 30);
        assertTrue(h.run("use").contains("The ember is empty."));
        // Each sneak-use siphons up to 20. 30 drops to 10 with the ember at 20, then the last 10
        // goes in with the ember at 30, and a third attempt finds nothing.
        assertTrue(h.run("sneak on", "use").contains("Siphoned -20 Soul XP into the ember (20/200)."));
        assertEquals(10, soulXp(h));
        assertTrue(h.run("use").contains("Siphoned -10 Soul XP into the ember (30/200)."));
        assertTrue(h.run("use").contains("Your bound item has no Soul XP to give."));
        // Without sneaking, the ember pours all 30 back and is left empty.
        assertTrue(h.run("sneak off", "use").contains("+30 Soul XP"));
        assertEquals(30, soulXp(h));
        assertEquals(0, SoulEmberItem.stored(h.player().getMainHandItem()));
        // Depositing 500 against CAPACITY fills the ember, so the next siphon reports it full at
        // 200.
        SoulEmberItem.deposit(h.player().getMainHandItem(), 500, SoulEmberItem.CAPACITY);
        assertTrue(h.run("sneak on", "use").contains("The ember is full (200 XP)."));
    }

    @Test
    void soulShardPoursOrBanks() {
        Host h = Host.start();
        h.run("join Sha1", "give eltetro:soul_shard");
        assertTrue(h.run("use").contains("The shard is spent and inert."));
        bind(h, Items.IRON_SWORD, 0, 0);
        // Replaces the empty shard in slot 0 with one carrying 15.
        h.player().getInventory().setItem(0, SoulShardItem.of(15));
        assertTrue(h.run("use").contains("+15 Soul XP"));
        assertEquals(15, soulXp(h));
        // Pouring uses up the shard.
        assertTrue(h.player().getMainHandItem().isEmpty());
        h.player().getInventory().setItem(0, SoulShardItem.of(15));
        // Sneak-use banks into an ember instead of pouring, and it refuses while no ember with
        // room is carried.
        assertTrue(h.run("sneak on", "use").contains("No Soul Ember with room"));
        h.run("give eltetro:soul_ember");
        assertTrue(h.run("use").contains("Banked 15 Soul XP into a Soul Ember."));
        assertEquals(15, SoulEmberItem.stored(h.player().getInventory().getItem(2)));
    }

    @Test
    void strainPoulticeEasesOneStack() {
        Host h = Host.start();
        h.run("join Poul1", "give eltetro:strain_poultice");
        assertTrue(h.run("use").contains("Your soul carries no strain to soothe."));
        // Death adds one strain stack. The first of two poultices removes it, and the second finds
        // none and is kept, leaving a count of 1.
        String out = h.run("kill Poul1", "respawn", "give eltetro:strain_poultice 2", "use");
        assertTrue(out.contains("The strain eases. (0 remaining)"), out);
        assertTrue(h.run("use").contains("Your soul carries no strain to soothe."));
        assertEquals(1, h.player().getMainHandItem().getCount());
    }

    @Test
    void tooltipsOfEachItem() {
        Host h = Host.start();
        h.run("join Tip1");
        List<String[]> expect = List.of(
                new String[] { "soul_anchor", "Anchors used: consumes one of your 3 lifetime." },
                new String[] { "cleansing_chalice", "Consumed on use. Does nothing to an uncursed soul." },
                new String[] { "soul_ember", "Charge: 0 Soul XP" },
                new String[] { "soul_shard", "Carries: 0 Soul XP" },
                new String[] { "strain_poultice", "Right-click to remove one Soul Strain stack." },
                new String[] { "fate_coin", "left untouched. Consumed on use." },
                new String[] { "pact_armband", "Unbound — wear it, then sneak + right-click" },
                new String[] { "soulforge_locket", "Any soul grows faster" });
        // The i-th item given is selected in slot i. With Curios present, no tooltip should carry
        // the Requires the Curios mod notice.
        for (int i = 0; i < expect.size(); i++) {
            String out = h.run("give eltetro:" + expect.get(i)[0], "select " + i, "tooltip");
            assertTrue(out.contains("[tooltip] " + expect.get(i)[1]), out);
            assertFalse(out.contains("Requires the Curios mod"), out);
        }
    }

    @Test
    void curiosItemsRegisteredAndLocketRaisesKillXp() {
        Host h = Host.start();
        // Each trinket must be recognised by the Curios API as a curio.
        for (var it : List.of(ModItems.PACT_ARMBAND, ModItems.WHETSTONE_CHARM, ModItems.WARDEN_BULWARK, ModItems.SEEKERS_PRISM, ModItems.SOULFORGE_LOCKET))
            assertTrue(CuriosApi.getCurio(new ItemStack(it.get())).isPresent(), it.getId().toString());
        h.run("join Lock1");
        bind(h, Items.IRON_SWORD, 0, 0);
        // A kill gives 3 Soul XP without trinkets. With the locket's 1.2 gain, 3.6 is reported as
        // 4, for a total of 7.
        assertTrue(killZombie(h).contains("+3 Soul XP"));
        // Equipping the locket also earns the Soulforged advancement within 20 ticks.
        assertTrue(h.run("curio eltetro:soulforge_locket soul_charm", "tick 20").contains("has made the advancement [Soulforged]"));
        assertTrue(killZombie(h).contains("+4 Soul XP"));
        assertEquals(7, soulXp(h));
    }

    @Test
    void trinketMultipliersCompoundAndFloor() {
        Host h = Host.start();
        // The whetstone is worn in the charm slot and the locket in the arm slot, and both count
        // as worn.
        h.run("join Mult1", "curio eltetro:whetstone_charm soul_charm", "curio eltetro:soulforge_locket arm");
        ServerPlayer p = h.player();
        assertTrue(CuriosCompat.isWorn(p, ModItems.WHETSTONE_CHARM.get()));
        // Cooldown multipliers compound: the whetstone's 0.9 times the locket's 0.95 gives 0.855
        // for a weapon soul. Shears or no soul get only the locket's 0.95.
        assertEquals(0.9 * 0.95, Trinkets.cooldownMult(p, SoulItemType.IRON_SWORD), 1e-9);
        assertEquals(0.95, Trinkets.cooldownMult(p, SoulItemType.SHEARS), 1e-9);   // the Whetstone only cuts WEAPON souls
        assertEquals(0.95, Trinkets.cooldownMult(p, null), 1e-9);
        // Only the weapon ultimate gets the 1.15 boost. For a HELMET soul, both ultimate and
        // incoming-damage multipliers stay 1.0.
        assertEquals(1.15, Trinkets.ultDamageMult(p, SoulItemType.IRON_SWORD), 1e-9);
        assertEquals(1.0, Trinkets.ultDamageMult(p, SoulItemType.HELMET), 1e-9);
        assertEquals(1.0, Trinkets.incomingDamageMult(p, SoulItemType.HELMET), 1e-9);
        assertEquals(1.2, Trinkets.xpGainMult(p), 1e-9);
        try {
            // Cuts of 0.9 and 0.5 give 0.1 × 0.5 = 0.05, which the floor raises to 0.1.
            SoulboundConfig.TRINKET_WHETSTONE_CD.set(0.9);
            SoulboundConfig.TRINKET_LOCKET_CD.set(0.5);
            assertEquals(0.1, Trinkets.cooldownMult(p, SoulItemType.IRON_SWORD), 1e-9);
            // With trinkets disabled, every multiplier returns to 1.0 even though both items are
            // still worn.
            SoulboundConfig.TRINKET_ENABLED.set(false);
            assertEquals(1.0, Trinkets.cooldownMult(p, SoulItemType.IRON_SWORD), 1e-9);
            assertEquals(1.0, Trinkets.xpGainMult(p), 1e-9);
        } finally {
            // Restores the cuts of 0.10 and 0.05 that produce the 0.9 and 0.95 asserted above, and
            // re-enables trinkets.
            SoulboundConfig.TRINKET_WHETSTONE_CD.set(0.10);
            SoulboundConfig.TRINKET_LOCKET_CD.set(0.05);
            SoulboundConfig.TRINKET_ENABLED.set(true);
        }
    }
}
