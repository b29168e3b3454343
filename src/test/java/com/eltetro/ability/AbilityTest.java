/*
 * Drives a whole game host through text commands and checks what it prints: casting minor and
 * ultimate abilities, the soul panel, constellation editing, the HUD and the cast flash. Each test
 * starts its own Host. The bound helper then joins a player and makes its soul item through
 * SoulItem's binding code, records it in SoulSaveData and claims the item type, so ownership
 * checks behave as after a real ritual. Most assertions pass the full output as the failure
 * message, so a failing run shows what was printed.
 */
package com.eltetro.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.core.SBScheduler;
import com.eltetro.data.SoulSaveData;
import com.eltetro.net.C2SConstellationEdit;
import com.eltetro.net.SBNetwork;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Issue 6: minor and ultimate casts, the soul panel, constellation editing, the HUD and the cast flash. */
class AbilityTest {
    /** Joins NAME facing +Z and gives a soul item bound to it by the ritual's own code. */
    private static ServerPlayer bound(Host h, String name, Item item, int ult, int xp, int constellation) {
        // 1.62 is the standing eye height, so the player looks level along +Z at a point five
        // blocks ahead, where the spawned zombie will be.
        h.run("join " + name, "face ~ ~1.62 ~5");
        ServerPlayer p = h.player();
        // Binds with passive 0, the given ultimate index and RARE tier, then adds XP through
        // addXp, so large amounts roll into levels and stars, and finally sets the constellation
        // rank.
        ItemStack s = SoulItem.setConstellation(SoulItem.addXp(SoulItem.bind(new ItemStack(item), p.getUUID(), 0, ult, ItemTier.RARE), xp), constellation);
        SoulSaveData d = SoulSaveData.get(p.serverLevel());
        d.setBound(p.getUUID(), s);
        // The record and the claim point at the stored stack, while the inventory gets a separate
        // copy.
        d.claim(s.getItem(), p.getUUID());
        p.getInventory().add(s.copy());
        return p;
    }

    private static LivingEntity zombie(Host h) {
        // The spawn reply names the new zombie as "zombie #<entity id>", and that id is looked up
        // in the player's level.
        Matcher m = Pattern.compile("zombie #(\\d+)").matcher(h.run("spawn zombie"));
        assertTrue(m.find());
        return (LivingEntity) h.player().level().getEntity(Integer.parseInt(m.group(1)));
    }

    private static double cooldown(String out, String which) {
        // which is "Minor" or "Ultimate"; the group takes a decimal number of seconds such as
        // 10.0.
        Matcher m = Pattern.compile(which + " cooldown: ([\\d.]+)s").matcher(out);
        assertTrue(m.find(), out);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void minorCastsOnRightClickAndTellsTheCooldownOnV() {
        Host h = Host.start();
        bound(h, "AbMinor", Items.DIAMOND_SWORD, 0, 0, 0);
        LivingEntity z = zombie(h);
        // The first action casts, and pressing the minor key during the cooldown prints the time
        // left, which is then parsed.
        String out = h.run("use", "key minor");
        assertTrue(out.contains("[AbMinor action bar] ◆ Lunge"), out);
        assertTrue(z.getHealth() < 20F, "zombie health " + z.getHealth());
        assertEquals(10.0, cooldown(out, "Minor"), 0.15);
    }

    @Test
    void ultimateHitsGrantsAdvancementFlashesAndCoolsDown() {
        Host h = Host.start();
        bound(h, "AbUlt", Items.DIAMOND_SWORD, 0, 0, 0);
        LivingEntity z = zombie(h);
        // The first ultimate press casts, "tick 1" lets the flash reach the view before "hud"
        // prints it, and the second press reports the cooldown.
        String out = h.run("key ultimate", "tick 1", "hud", "key ultimate");
        assertTrue(z.getHealth() < 20F, "zombie health " + z.getHealth());
        assertTrue(out.contains("[AbUlt] AbUlt has made the advancement [Unleashed]"), out);
        assertTrue(out.contains("[AbUlt view] FOV x0.9"), out);
        assertEquals(20.0, cooldown(out, "Ultimate"), 0.15);
    }

    @Test
    void shadowStepLandsBehindTheTarget() {
        Host h = Host.start();
        ServerPlayer p = bound(h, "AbShadow", Items.DIAMOND_LEGGINGS, 0, 0, 0);
        LivingEntity z = zombie(h);
        h.run("key ultimate");
        // The player faces +Z with the zombie ahead, so a landing spot behind the target has the
        // larger Z.
        assertTrue(p.getZ() > z.getZ(), "player z " + p.getZ() + ", zombie z " + z.getZ());
    }

    @Test
    void knockbackPassiveTakesHoldWithNoKnockbackResistance() {
        Host h = Host.start();
        ServerPlayer p = bound(h, "AbSteady", Items.NETHERITE_SWORD, 0, 0, 0);
        // Twenty ticks give the passive time to apply before the attribute is read.
        h.run("tick 20");
        assertEquals(0.20, p.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
    }

    @Test
    void repeatingTasksRunOncePerPeriod() {
        Host h = Host.start();
        List<Integer> runs = new ArrayList<>();
        // Judged by the assertions, this asks for three runs 20 ticks apart with no initial delay,
        // so all three fit within the 60 ticks that follow.
        SBScheduler.runRepeating(0, 20, 3, i -> runs.add(h.server().getTickCount()));
        h.run("tick 60");
        assertEquals(3, runs.size(), runs.toString());
        // The gaps between consecutive runs are compared, not absolute ticks, because the start
        // tick depends on what ran before.
        assertEquals(List.of(20, 20), List.of(runs.get(1) - runs.get(0), runs.get(2) - runs.get(1)));
    }

    @Test
    void soulPanelShowsLevelXpAndCooldowns() {
        Host h = Host.start();
        // With 200 XP the panel asserts level 3 and 20/60, meaning 20 XP into a 60-XP level.
        bound(h, "AbPanel", Items.DIAMOND_LEGGINGS, 0, 200, 0);
        String out = h.run("sneak on", "use");
        assertTrue(out.contains("[AbPanel screen] == Info Panel =="), out);
        assertTrue(out.contains("Diamond Leggings\n") && out.contains("] Shadow Step\n") && out.contains("] Ready\n"), out);
        assertTrue(out.contains("[AbPanel screen] 3\n") && out.contains("[AbPanel screen] 20/60\n"), out);
        // At 200 XP there is no Prestige star, so the Constellation button is shown as inactive.
        assertTrue(out.contains("[button, inactive] ✦ Constellation"), out);
        out = h.run("close", "sneak off", "key minor", "key panel");
        // Closing the panel and casting the minor lets the reopened panel show a 10s cooldown in
        // place of Ready.
        assertTrue(out.contains("◆ Sidestep") && out.contains("[AbPanel screen] 10s\n"), out);
    }

    @Test
    void constellationSpendsAPrestigeStarAndRefusesWithoutOne() {
        Host h = Host.start();
        // 1080 XP added through addXp ends with exactly one Prestige star, which the next line
        // checks.
        ServerPlayer p = bound(h, "AbStar", Items.DIAMOND_SWORD, 0, 1080, 0);
        assertEquals(1, SoulItem.prestige(AbilityManager.findSoulItem(p)));
        String out = h.run("key panel", "click ✦ Constellation");
        assertTrue(out.contains("0 / 1 spent   1 free"), out);
        out = h.run("click +", "screen");
        assertTrue(out.contains("1 / 1 spent   0 free") && out.contains("[AbStar screen] [button] -"), out);
        assertEquals(1, SoulItem.constellation(AbilityManager.findSoulItem(p)));
        // The refusal caused by the packet below is printed to standard output instead of being
        // returned by h.run, so output is captured for the send; the finally block restores the
        // stream even if the send throws.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            SBNetwork.toServer(new C2SConstellationEdit(1, 1));   // a raise the greyed-out "+" would have sent
        } finally {
            System.setOut(old);
        }
        assertTrue(buf.toString().contains("[AbStar action bar] No unspent Prestige stars."), buf.toString());
        // The rank stays at 1, so the refused raise changed nothing on the item.
        assertEquals(1, SoulItem.constellation(AbilityManager.findSoulItem(p)));
    }

    @Test
    void hudIsEmptyWithoutASoulAndShowsTheCooldownAfterACast() {
        Host h = Host.start();
        h.run("join AbHud");
        // A player with no soul item gets an empty HUD.
        assertTrue(h.run("tick 5", "hud").contains("[AbHud hud] (nothing drawn)"));
        // The soulless player leaves, so h.player() after the next join refers to the bound one.
        h.run("leave AbHud");
        bound(h, "AbHud2", Items.DIAMOND_CHESTPLATE, 0, 0, 0);
        String out = h.run("tick 5", "hud");
        assertTrue(out.contains("[AbHud2 hud] U\n[AbHud2 hud] M\n"), out);
        out = h.run("key minor", "tick 5", "hud");
        // After the minor cast, the M line is followed by its remaining seconds.
        assertTrue(out.contains("◆ Brace") && out.contains("[AbHud2 hud] M\n[AbHud2 hud] 10\n"), out);
    }

    @Test
    void cooldownsScaleWithConstellationTrinketsStrainAndLevel() {
        Host h = Host.start();
        // Each pair casts once and then presses again to print the cooldown.
        String[] keys = { "key minor", "key minor", "key ultimate", "key ultimate" };
        bound(h, "AbSwift", Items.DIAMOND_SWORD, 0, 0, 5);   // Swift Recovery rank 5: x0.8
        String out = h.run(keys);
        assertEquals(8.0, cooldown(out, "Minor"), 0.15);
        assertEquals(16.0, cooldown(out, "Ultimate"), 0.15);
        bound(h, "AbCharm", Items.DIAMOND_SWORD, 0, 0, 0);
        // The whetstone charm is asserted to give 9s and 18s, that is 0.9 times the 10s and 20s
        // base.
        out = h.run("curio eltetro:whetstone_charm", keys[0], keys[1], keys[2], keys[3]);
        assertEquals(9.0, cooldown(out, "Minor"), 0.15);
        assertEquals(18.0, cooldown(out, "Ultimate"), 0.15);
        bound(h, "AbStrain", Items.DIAMOND_SWORD, 0, 0, 0);
        // Dying and respawning adds one strain stack, which lengthens the next ultimate cooldown
        // to 23s.
        out = h.run("kill AbStrain", "respawn", keys[2], keys[3]);
        assertTrue(out.contains("Your soul is strained (1)"), out);
        assertEquals(23.0, cooldown(out, "Ultimate"), 0.15);
        bound(h, "AbLevel", Items.DIAMOND_SWORD, 0, 120, 0);   // level 2: x0.96
        assertEquals(19.0, cooldown(h.run(keys[2], keys[3]), "Ultimate"), 0.15);
    }

    @Test
    void fateCoinOverridesTheNextUltimateOnce() throws InterruptedException {
        Host h = Host.start();
        // The config value is shared by every test, so it is saved here and restored in the
        // finally block.
        int cd = SoulboundConfig.CD_ULTIMATE.get();
        try {
            SoulboundConfig.CD_ULTIMATE.set(0);   // the shortest cooldown, one second
            // A fate coin used by a player with no bound soul is refused with a message.
            assertTrue(h.run("join AbFate0", "give eltetro:fate_coin", "use").contains("You have no bound soul with a fate to bend."));
            ServerPlayer p = bound(h, "AbFate", Items.DIAMOND_SWORD, 0, 0, 0);
            // The coin goes into slot 1; selecting it, using it and returning to slot 0 leaves the
            // sword in hand. The regex captures the ultimate the coin picked.
            Matcher m = Pattern.compile("next ultimate becomes (.+) \\(one use\\)").matcher(h.run("give eltetro:fate_coin", "select 1", "use", "select 0"));
            assertTrue(m.find());
            assertTrue(h.run("key ultimate").contains("Fate's coin turns — " + m.group(1) + " unleashed."));
            // Casting consumed the override, so nothing is left pending for this player.
            assertFalse(EffectState.hasNextUltimateOverride(p.getUUID()));
            // The wait runs on the wall clock, just past the one-second cooldown, before the next
            // cast.
            Thread.sleep(1100);
            String out = h.run("key ultimate", "key ultimate");
            // The second cast after the coin is a normal one: no coin message, and the plain
            // one-second cooldown is reported.
            assertFalse(out.contains("Fate's coin"), out);
            assertEquals(1.0, cooldown(out, "Ultimate"), 0.15);
        } finally {
            SoulboundConfig.CD_ULTIMATE.set(cd);
        }
    }

    @Test
    void othersSoulsDoNotCastAndBowsKeepTheirRightClick() {
        Host h = Host.start();
        ServerPlayer owner = bound(h, "AbOwner", Items.DIAMOND_SWORD, 0, 0, 0);
        h.run("join AbThief");
        // The thief holds an exact copy of the owner's soul item, which must not let it cast or
        // open the panel.
        h.player().getInventory().add(AbilityManager.findSoulItem(owner).copy());
        String out = h.run("use", "key minor", "key ultimate", "key panel");
        assertFalse(out.contains("◆") || out.contains("cooldown") || out.contains("Info Panel"), out);
        ServerPlayer archer = bound(h, "AbArcher", Items.BOW, 0, 0, 0);
        // The crossbow and trident are bound to the archer as well, so each ranged weapon's
        // right-click is checked on an owned soul.
        for (Item i : new Item[] { Items.CROSSBOW, Items.TRIDENT })
            archer.getInventory().add(SoulItem.bind(new ItemStack(i), archer.getUUID(), 0, 0, ItemTier.RARE));
        out = h.run("use", "select 1", "use", "select 2", "use");
        assertFalse(out.contains("◆"), out);
        // Right-clicking the bow, crossbow and trident kept their normal use, so the minor
        // cooldown was never started.
        assertTrue(Cooldowns.ready(archer.getUUID(), AbilityManager.CD_MINOR));
        assertTrue(h.run("select 0", "key minor").contains("◆ Snap Shot"));
    }
}
