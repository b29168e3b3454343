/*
 * Drives the Cursed Path end to end through a scripted host, asserting on the console text each
 * run call returns and on the saved player data. The cursed helper joins a player and feeds the
 * curse directly through CursedPath.feedCurse, then shapes an aspect or just waits 20 ticks, so
 * most tests start from a known level without an altar ritual. Tests that change SoulboundConfig
 * values put them back in a finally block, because those settings are static state that later
 * tests read.
 */
package com.eltetro.curse;

import static org.junit.jupiter.api.Assertions.*;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import host.Host;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Issue 10: the Cursed Path through the host — binding past the limit, the command, the kit, the nova, cleansing, the panel. */
class CursedPathTest {
    /**
     * Returns the join output plus the aspect command output, feeding once per level. A null
     * aspect only ticks and leaves the aspect unshaped.
     */
    private static String cursed(Host h, String name, int level, String aspect) {
        String out = h.run("join " + name, "op " + name);
        for (int i = 0; i < level; i++) CursedPath.feedCurse(h.player());
        // Both branches end with tick 20, so the aura has ticked before callers inspect health,
        // attributes or effects.
        return out + h.run(aspect == null ? "tick 20" : "/soulbound curse " + aspect, "tick 20");
    }

    /**
     * Looks up the save data from the current player's server level, so callers read the same
     * store the host commands write to.
     */
    private static SoulSaveData data(Host h) { return SoulSaveData.get(h.player().serverLevel()); }

    /** Spawns a zombie and returns its console id. */
    private static String zombie(Host h, String at) {
        // The spawn output carries the new entity's id as #<digits>. The helper fails here if none
        // is printed, rather than later with a bad target.
        Matcher m = Pattern.compile("#(\\d+)").matcher(h.run("spawn zombie " + at));
        assertTrue(m.find());
        return "#" + m.group(1);
    }

    @Test
    void bindingPastTheLimitWarnsThenCurses() {
        Host h = Host.start();
        try {
            // Both limits at 1 mean the single sword bind uses up the soul, so the bow offer is
            // the first to cross the limit.
            SoulboundConfig.MIN_LIFETIME_BINDS.set(1);
            SoulboundConfig.MAX_LIFETIME_BINDS.set(1);
            h.run("join CuBind", "op CuBind", "face 3 64 0", "/soulbound altar give flower_plains", "select 8", "give iron_sword",
                    "useon 5 62 -1", "slot 0", "click Start", "tick 6000", "click Swift Edge", "click Soul Bind");
            // The first Start past the limit only warns. The player is not cursed until Start is
            // clicked a second time.
            String out = h.run("give bow", "useon 5 62 -1", "slot 0", "click Start");
            assertTrue(out.contains("Your soul has reached its limit — it can accept no more ordinary bonds."), out);
            assertFalse(CursedPath.isCursed(h.player()));
            out = h.run("click Start", "inv");
            assertTrue(out.contains("Your old bond is severed — the curse claims what's left of it."), out);
            assertTrue(out.contains("CuBind has made the advancement [The Cursed Path]") && out.contains("The curse takes hold."), out);
            // The sword stays but no longer carries a soulbound name, and the bow offered to the
            // curse is gone, leaving one stack in the inventory.
            assertTrue(out.contains(": Iron Sword x1\n") && !out.contains("Bow") && !out.contains("named"), out);
            assertEquals(1, h.player().getInventory().items.stream().filter(s -> !s.isEmpty()).count(), out);
            assertTrue(h.run("key ultimate", "key ultimate").contains("Cursed Nova cooldown"));
            assertEquals("☠ CuBind", h.player().getCustomName().getString());
            assertTrue(data(h).getBound(h.player().getUUID()).isEmpty());
            // Once cursed, a further altar offer feeds the curse on a single Start with no
            // warning, taking level 1 to 2.
            out = h.run("give crossbow", "useon 5 62 -1", "slot 0", "click Start");
            assertTrue(out.contains("The curse deepens. (2/10)"), out);
        } finally {
            // Puts back 3 and 5 so later tests in the same JVM do not inherit the lowered limit.
            SoulboundConfig.MIN_LIFETIME_BINDS.set(3);
            SoulboundConfig.MAX_LIFETIME_BINDS.set(5);
        }
    }

    @Test
    void curseCommandReportsAndShapes() {
        Host h = Host.start();
        // An uncursed player cannot shape an aspect, but the bare command still reports status.
        String out = h.run("join CuCmd1", "/soulbound curse wraith", "/soulbound curse");
        assertTrue(out.contains("You are not cursed — there is no aspect to shape.") && out.contains("Status: Not cursed"), out);
        out = cursed(h, "CuCmd2", 1, null) + h.run("/soulbound curse");
        // At level 1 the cost reads -2.2 hearts, which is 4.4 health off the base 20, so the
        // maximum becomes 15.6.
        assertTrue(out.contains("Status: Cursed (level 1/10)") && out.contains("Costs: -2.2 hearts") && out.contains("Aspect: Unshaped")
                && out.contains("Cursed Nova: Ready"), out);
        out = h.run("/soulbound curse wraith", "/soulbound curse");
        assertTrue(out.contains("The curse reshapes: Wraith") && out.contains("Aspect: Wraith"), out);
        assertEquals(CurseAspect.WRAITH, CursedPath.aspectOf(h.player()));
    }

    @Test
    void auraTickAppliesTheKitAndAspect() {
        Host h = Host.start();
        String out = cursed(h, "CuKit", 2, "wraith") + h.run("inv");
        // Level 2 costs 4.8 max health (2.4 hearts): 20 - 4.8 = 15.2. The player sits at full of
        // that reduced maximum.
        assertTrue(out.contains("health 15.2/15.2"), out);
        assertTrue(out.contains("generic.max_health: 15.200 (base 20.000; cursed_health -4.8)"), out);
        // The Wraith adds its own speed modifier beside the level's cursed_speed, while its damage
        // modifier stays 0.0.
        assertTrue(out.contains("cursed_aspect_speed 0.12, cursed_speed 0.046"), out);
        assertTrue(out.contains("cursed_armor 0.08") && out.contains("cursed_aspect_damage 0.0, cursed_damage 0.08"), out);
    }

    @Test
    void ultimateKeyCastsCursedNova() {
        Host h = Host.start();
        cursed(h, "CuNova", 1, null);
        // Hurting 8 takes the player from 15.6 to 7.6, which leaves room to see the nova's heal.
        h.run("tp 0 64 0", "hurt CuNova 8");
        String near = zombie(h, "2 64 0"), far = zombie(h, "20 64 20");
        // A hurt of 0 is used only to print current health. The second key press shows the
        // cooldown instead of casting again.
        String out = h.run("key ultimate", "hurt " + near + " 0", "hurt " + far + " 0", "hurt CuNova 0", "key ultimate");
        // The zombie 2 blocks away drops to 14.7 and the distant one stays at 20. The player's 7.6
        // rises by 2.7 to 10.3.
        assertTrue(out.contains("Zombie " + near + " health: 14.7/20.0") && out.contains("Zombie " + far + " health: 20.0/20.0"), out);
        assertTrue(out.contains("CuNova health: 10.3/15.6"), out);   // half of the 5.4 dealt comes back
        assertTrue(out.contains("[CuNova action bar] Cursed Nova cooldown: 2"), out);
    }

    @Test
    void cleansingChaliceLiftsTheCurse() {
        Host h = Host.start();
        cursed(h, "CuClean", 3, "ravener");
        // An extra bind is recorded first, so the test can show that cleansing also resets
        // bindsUsed to 0.
        data(h).incrementBindsUsed(h.player().getUUID());
        // The inv between the two chalices shows that no cursed_ modifiers remain. The second
        // chalice, used on a cleansed soul, must be refused.
        String out = h.run("give eltetro:cleansing_chalice", "use", "tick 20", "inv", "give eltetro:cleansing_chalice", "use");
        assertTrue(out.contains("The curse lifts. You may walk the altar's path again."), out);
        assertTrue(out.contains("You are not cursed — this has nothing to cleanse."), out);
        assertFalse(out.contains("cursed_"), out);
        assertFalse(CursedPath.isCursed(h.player()));
        assertEquals(0, data(h).curseLevel(h.player().getUUID()));
        assertEquals(CurseAspect.NONE, CursedPath.aspectOf(h.player()));
        assertEquals(0, data(h).bindsUsed(h.player().getUUID()));
        // The ☠ prefix added on cursing is removed entirely, leaving no custom name.
        assertNull(h.player().getCustomName());
    }

    @Test
    void panelKeyOpensTheCursedPathAndShapesTheAspect() {
        Host h = Host.start();
        // Uncursed, the panel only says Not cursed and offers Close, so clicking Select finds no
        // such button.
        String out = h.run("join CuPanel0", "key panel", "click Select");
        assertTrue(out.contains("Not cursed.") && out.contains("No active button \"Select\"; buttons: Close"), out);
        cursed(h, "CuPanel", 2, null);
        out = h.run("key panel");
        // Level 2 shows the 2.4-heart cost and +8%, the same 0.08 that the aura test sees on
        // cursed_armor and cursed_damage.
        assertTrue(out.contains("== The Cursed Path ==") && out.contains("Level 2 / 10") && out.contains("-2.4 hearts") && out.contains("+8%"), out);
        assertTrue(out.contains("[button, inactive] Current") && out.contains("Ravener") && out.contains("(+12% movement speed)"), out);
        // #2 chooses the second Select button, which is the Wraith here. Afterwards the Current
        // marker moves to the third row.
        out = h.run("click Select #2", "screen");
        assertTrue(out.contains("The curse reshapes: Wraith"), out);
        assertEquals(CurseAspect.WRAITH, CursedPath.aspectOf(h.player()));
        assertTrue(out.contains("[button] Select\n[CuPanel screen] [button] Select\n[CuPanel screen] [button, inactive] Current\n"), out);
    }

    @Test
    void feedingStopsAtTheCap() {
        Host h = Host.start();
        try {
            // Zero limits send the very first offer down the curse path. A cap of 2 lets two feeds
            // succeed before the third is refused.
            SoulboundConfig.MIN_LIFETIME_BINDS.set(0);
            SoulboundConfig.MAX_LIFETIME_BINDS.set(0);
            SoulboundConfig.CURSE_MAX_LEVEL.set(2);
            String offer = "give bow\nuseon 5 62 -1\nslot 0\nclick Start";
            // The script runs as follows. The first Start warns, and the extra Start curses at
            // level 1. The second offer deepens to 2/2. The third is refused, and the bow stays in
            // slot 0.
            String out = h.run(("join CuFeed\nop CuFeed\nface 3 64 0\n/soulbound altar give\nselect 8\n" + offer + "\nclick Start\n" + offer + "\n" + offer + "\nscreen").split("\n"));
            assertTrue(out.contains("The curse takes hold.") && out.contains("The curse deepens. (2/2)"), out);
            assertTrue(out.contains("Your curse cannot grow any stronger.") && out.contains("[slot 0 item] Bow"), out);
            assertEquals(2, data(h).curseLevel(h.player().getUUID()));
        } finally {
            SoulboundConfig.MIN_LIFETIME_BINDS.set(3);
            SoulboundConfig.MAX_LIFETIME_BINDS.set(5);
            SoulboundConfig.CURSE_MAX_LEVEL.set(10);
        }
    }

    @Test
    void deathHalvesTheCurse() {
        Host h = Host.start();
        // Death halves with integer division: 5 becomes 2, then 2 becomes 1 and 1 becomes 0.
        cursed(h, "CuDeath", 5, null);
        String out = h.run("kill CuDeath");
        assertTrue(out.contains("Death claims half your curse's strength. (2/10)"), out);
        out = h.run("respawn", "kill CuDeath", "respawn", "kill CuDeath");
        assertTrue(out.contains("(1/10)") && out.contains("(0/10)"), out);
        // Halving to zero keeps the player cursed. Only the level reaches 0.
        assertTrue(CursedPath.isCursed(h.player()));
        assertEquals(0, CursedPath.level(h.player()));
    }

    @Test
    void aspectShapesTheNova() {
        Host h = Host.start();
        // aspect, x, zombie health after the nova (armor 2), own health after it (5.6 before; the Wraith drains two)
        String[][] cases = { { "ravener", "0", "12.0/20.0", "7.2/15.6" }, { "wraith", "100", "16.3/20.0", "9.4/15.6" },
            { "leech", "200", "14.7/20.0", "11.0/15.6" } };
        // Each case uses its own player at x = 0, 100 or 200, so one case's nova and zombies stay
        // far from the next.
        for (String[] c : cases) {
            String name = "CuA" + c[0];
            cursed(h, name, 1, c[0]);
            // Hurting 10 takes the 15.6 maximum down to the 5.6 that the case table assumes.
            h.run("tp " + c[1] + " 64 0", "hurt " + name + " 10");
            // z sits half a block along x and 2 along z, inside every nova. edge sits 4.7 blocks
            // out along x.
            String z = zombie(h, c[1] + ".5 64 2"), edge = zombie(h, (Integer.parseInt(c[1]) + 4.7) + " 64 0");
            String out = h.run("key ultimate", "hurt " + z + " 0", "hurt " + edge + " 0", "hurt " + name + " 0", "inv");
            assertTrue(out.contains("Zombie " + z + " health: " + c[2]) && out.contains(name + " health: " + c[3]), out);
            // only the Wraith's nova reaches a fifth block, and only it cloaks
            assertEquals(c[0].equals("wraith"), !out.contains("Zombie " + edge + " health: 20.0/20.0"), out);
            assertEquals(c[0].equals("wraith"), out.contains("Invisibility 1"), out);
        }
    }

    @Test
    void flaresFollowTheClock() {
        Host h = Host.start();
        try {
            // A 100-second flare outlasts these runs, so it is still active when checked.
            SoulboundConfig.CURSE_FLARE_DURATION_SECONDS.set(100);
            String out = cursed(h, "CuFlare1", 1, null) + h.run("inv");
            assertTrue(out.contains("[CuFlare1 action bar] Your curse flares...") && out.contains("Weakness 1") && out.contains("Slowness 1"), out);
            out = cursed(h, "CuFlare2", 1, "wraith") + h.run("inv");
            // Under the Wraith the flare applies Weakness but no Slowness.
            assertTrue(out.contains("Weakness 1") && !out.contains("Slowness"), out);
            assertTrue(CursedPath.flaring());
            // A zero duration disables flares: even after a further 40 ticks, none appears.
            SoulboundConfig.CURSE_FLARE_DURATION_SECONDS.set(0);
            out = cursed(h, "CuFlare3", 1, null) + h.run("tick 40", "inv");
            assertFalse(out.contains("flares") || out.contains("Weakness"), out);
            assertFalse(CursedPath.flaring());
        } finally {
            SoulboundConfig.CURSE_FLARE_DURATION_SECONDS.set(6);
        }
    }
}
