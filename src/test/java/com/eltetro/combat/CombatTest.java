/*
 * Checks soul XP, levels and Prestige stars, passives and scouting, and the combat rules as they
 * play out on a live host. Each test starts a Host and uses the helpers: bound makes a player with
 * a soul item bound through SoulItem and recorded in SoulSaveData, killZombie spawns and kills a
 * zombie and returns the printed result with the inventory, and ground lists the names of item
 * entities still lying in the world. Tests that switch a SoulboundConfig option restore it in
 * finally, because the config is shared by every test.
 */
package com.eltetro.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.EffectState;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Issue 7: soul XP and levels, passives and scouting, and the combat rules in play. */
class CombatTest {
    /** Joins NAME and gives it a soul item bound by the ritual's own code. */
    private static ServerPlayer bound(Host h, String name, Item item, int passive, int ult, int xp) {
        h.run("join " + name);
        ServerPlayer p = h.player();
        ItemStack s = SoulItem.setXp(SoulItem.bind(new ItemStack(item), p.getUUID(), passive, ult, ItemTier.RARE), xp);
        SoulSaveData d = SoulSaveData.get(p.serverLevel());
        d.setBound(p.getUUID(), s);
        d.claim(s.getItem(), p.getUUID());
        p.getInventory().add(s.copy());
        return p;
    }

    /** Spawns a zombie, hits it and finishes it off, then prints the inventory. */
    private static String killZombie(Host h) {
        // The group keeps the leading # because the kill command takes the id in that form.
        Matcher m = Pattern.compile("zombie (#\\d+)").matcher(h.run("spawn zombie"));
        assertTrue(m.find());
        return h.run("attack", "kill " + m.group(1), "inv");
    }

    private static List<String> ground(Host h) {
        List<String> names = new ArrayList<>();
        // Removed entities are skipped, because an item already picked up may still be in the
        // entity list.
        for (Entity e : h.player().serverLevel().getAllEntities())
            if (e instanceof ItemEntity ie && !ie.isRemoved()) names.add(ie.getItem().getHoverName().getString());
        return names;
    }

    @Test
    void zombieKillsRaiseTheLoreTheLevelAndThePrestige() {
        Host h = Host.start();
        // 297 XP plus the 3 XP the kill grants gives 300, which the assertions show is exactly
        // level 5.
        ServerPlayer p = bound(h, "CbXp", Items.DIAMOND_SWORD, 1, 0, 297);
        String out = killZombie(h);
        assertTrue(out.contains("[CbXp action bar] +3 Soul XP") && out.contains("[CbXp] Your soul grows stronger — Level 5."), out);
        assertTrue(out.contains("✦ EMPOWERED ✦") && out.contains("Soul Level: 5 (300 XP)") && out.contains("Empowered — ultimate hits Bleed"), out);
        h.run("curio eltetro:soulforge_locket");
        // Set to 1075 XP with the locket worn. The ultimate use recorded next makes the following
        // kill an ultimate kill worth +10, so 1085 rolls past the star threshold and leaves 605 XP
        // with one star.
        AbilityManager.applyToOwnedSoul(p, s -> SoulItem.setXp(s, 1075));
        EffectState.recordUltimateUse(p);
        out = killZombie(h);
        assertTrue(out.contains("[CbXp action bar] +10 Soul XP (Ultimate kill!)") && out.contains("Soul Level: 10 (605 XP)  ★"), out);
        assertTrue(out.contains("[CbXp] ✦ ASCENSION ✦ Your soul reaches Prestige ★ — a permanent power beyond the Awakened."), out);
    }

    @Test
    void passiveAttributeFollowsTheSwordAndScoutingReadsTheUltimate() {
        Host h = Host.start();
        bound(h, "CbPass", Items.DIAMOND_SWORD, 1, 2, 0);
        String out = h.run("op CbPass", "tick 20", "inv");
        // Base 4.000 times 1 + 0.1 gives 4.400, so the passive modifier scales the base value.
        assertTrue(out.contains("attribute generic.attack_speed: 4.400 (base 4.000; passive_attack_speed 0.1)"), out);
        bound(h, "CbScout", Items.COMPASS, 2, 0, 0);
        // The compass holder, ten blocks away along X, faces CbPass's head, and after 20 ticks its
        // action bar names CbPass's ultimate.
        out = h.run("tp 10 64 0.5", "face 0.5 65 0.5", "tick 20");
        assertTrue(out.contains("[CbScout action bar] CbPass's ultimate: Heartpiercer"), out);
        // Once the item is stripped, the attack-speed modifier no longer appears after the next
        // ticks.
        out = h.run("as CbPass", "/soulbound strip CbPass", "tick 20", "inv");
        assertFalse(out.contains("attack_speed"), out);
    }

    @Test
    void killingABoundPlayerDropsAShardGrantsTheftOrCostsALevel() {
        Host h = Host.start();
        bound(h, "CbVictim", Items.DIAMOND_SWORD, 1, 0, 100);
        ServerPlayer killer = bound(h, "CbKiller", Items.IRON_SWORD, 0, 0, 0);
        // The victim had 100 XP, and 15 go into the shard. The killer gets the shard, a timed
        // claim on the victim's item type and +3 XP for the kill.
        String out = h.run("attack CbVictim", "kill CbVictim", "tick 25", "inv");
        assertTrue(out.contains("[CbVictim] A shard of your soul breaks away — 15 Soul XP lost to your killer."), out);
        assertTrue(out.contains("[CbKiller] A Soul Shard falls from CbVictim — 15 Soul XP inside."), out);
        assertTrue(out.contains("[CbKiller] You may now claim Diamond Sword's bond — bind one at an altar within 10 minutes."), out);
        assertTrue(out.contains("[CbKiller action bar] +3 Soul XP") && out.contains("Soul Shard x1 [stored_xp: 15]"), out);
        assertTrue(Theft.has(Items.DIAMOND_SWORD, killer.getUUID()));
        out = h.run("as CbVictim", "respawn", "inv");
        // After respawn the item comes back with 100 - 15 = 85 XP, still level 1.
        assertTrue(out.contains("[CbVictim] Your Soulbound item has returned to you.") && out.contains("Soul Level: 1 (85 XP)"), out);
        SoulboundConfig.SHARD_ENABLED.set(false);
        SoulboundConfig.THEFT_ENABLED.set(false);
        try {
            // With shards and theft off, the death costs a level instead: 85 XP falls to 25, level
            // 0, and no shard or claim message appears.
            out = h.run("as CbKiller", "tick 20", "attack CbVictim", "kill CbVictim");
            assertTrue(out.contains("[CbVictim] Your soul weakens in death — you lose a level."), out);
            assertFalse(out.contains("Soul Shard falls") || out.contains("claim"), out);
            assertTrue(h.run("as CbVictim", "respawn", "inv").contains("Soul Level: 0 (25 XP)"));
        } finally {
            SoulboundConfig.SHARD_ENABLED.set(true);
            SoulboundConfig.THEFT_ENABLED.set(true);
        }
    }

    @Test
    void boundSwordCannotBeTossedAndReturnsAtLogin() {
        Host h = Host.start();
        bound(h, "CbToss", Items.DIAMOND_SWORD, 0, 0, 0);
        String out = h.run("drop", "inv");
        // The drop is refused, and the sword stays in hotbar slot 0 with nothing on the ground.
        assertTrue(out.contains("[CbToss action bar] A Soulbound item cannot be dropped.") && out.contains("hotbar 0: Diamond Sword x1 named"), out);
        assertTrue(ground(h).isEmpty());
        // Dying while offline is not what is checked here; the item is given back when the player
        // joins again.
        out = h.run("kill CbToss", "leave CbToss", "join CbToss", "inv");
        assertTrue(out.contains("[CbToss] Your Soulbound item has returned to you."), out);
    }

    @Test
    void cripplingBoltSlowsWhatItHits() {
        Host h = Host.start();
        h.run("join CbTarget", "tp 6 64 0.5");
        bound(h, "CbBow", Items.CROSSBOW, 0, 2, 0);
        String out = h.run("face 6 65.5 0.5", "key ultimate", "tick 10", "inv CbTarget");
        // The crossbow's ultimate 2 left these slowing effects on the player it hit.
        assertTrue(out.contains("effects: Slowness 5 (4s), Mining Fatigue 4 (4s)"), out);
    }

    @Test
    void burstBoltBlastsWhereItHits() {
        Host h = Host.start();
        h.run("join CbHit", "tp 6 64 0.5", "join CbBeside", "tp 6 64 1.7", "join CbShort", "tp 3 64 1.3");
        bound(h, "CbBurst", Items.CROSSBOW, 0, 1, 0);
        // hurt with 0 prints health. CbBeside, about 1.2 blocks from the impact, has been damaged,
        // while CbShort, about 3 blocks short of the target, is untouched.
        String out = h.run("face 6 65.5 0.5", "key ultimate", "tick 10", "hurt CbBeside 0", "hurt CbShort 0");
        assertTrue(out.contains("CbShort health: 20.0/20.0") && !out.contains("CbBeside health: 20.0/20.0"), out);
    }

    @Test
    void xpRollsIntoLevelsThenStarsAndStopsAtTheCaps() {
        Host.start();
        ItemStack s = SoulItem.addXp(SoulItem.bind(new ItemStack(Items.DIAMOND_SWORD), UUID.randomUUID(), 0, 0, ItemTier.RARE), 590);
        // 590 XP is level 9 and is 10 short of the next level, so 600 XP reaches level 10.
        assertEquals(9, SoulItem.level(s));
        assertEquals(10, SoulItem.xpToNextLevel(s));
        s = SoulItem.addXp(s, 489);
        // 590 + 489 = 1079, which stays at level 10 with no star and 479 XP toward the first star.
        assertEquals(List.of(10, 0, 479), List.of(SoulItem.level(s), SoulItem.prestige(s), SoulItem.xpTowardNextStar(s)));
        s = SoulItem.addXp(s, 1);
        // One more XP earns the first star, and XP drops back to 600.
        assertEquals(List.of(1, 600), List.of(SoulItem.prestige(s), SoulItem.xp(s)));
        s = SoulItem.addXp(s, 100000);
        // A huge gain stops at five stars with XP held at 1080.
        assertEquals(List.of(5, 1080), List.of(SoulItem.prestige(s), SoulItem.xp(s)));
        assertTrue(s.get(DataComponents.LORE).lines().stream().anyMatch(c -> c.getString().equals("Soul Level: 10 (1080 XP)  ★★★★★")));
        // Negative XP bottoms out at 0 and never removes stars.
        assertEquals(List.of(0, 5), List.of(SoulItem.xp(SoulItem.addXp(s, -5000)), SoulItem.prestige(SoulItem.addXp(s, -5000))));
        SoulboundConfig.PRESTIGE_ENABLED.set(false);
        try {
            ItemStack t = SoulItem.addXp(SoulItem.bind(new ItemStack(Items.IRON_SWORD), UUID.randomUUID(), 0, 0, ItemTier.COMMON), 5000);
            // With Prestige off, XP stops at 600 and no star is earned.
            assertEquals(List.of(600, 0), List.of(SoulItem.xp(t), SoulItem.prestige(t)));
        } finally {
            SoulboundConfig.PRESTIGE_ENABLED.set(true);
        }
    }

    @Test
    void boundSwordIsKeptUnlessTheOptionIsOnAndOnlyItsOwnerMayTakeItBound() {
        Host h = Host.start();
        h.run("join CbOther", "tp 30 64 30");
        ServerPlayer owner = bound(h, "CbOwner", Items.DIAMOND_SWORD, 0, 0, 0);
        // With DROP_BOUND_ITEM off, the death drops ordinary items such as the dirt but keeps the
        // bound sword.
        h.run("give dirt", "kill CbOwner");
        assertTrue(ground(h).contains("Dirt") && !ground(h).contains("Soulbound Diamond Sword"), ground(h).toString());
        h.run("respawn");
        SoulboundConfig.DROP_BOUND_ITEM.set(true);
        try {
            h.run("kill CbOwner");
            assertTrue(ground(h).contains("Soulbound Diamond Sword"), ground(h).toString());
            SoulboundConfig.DROP_BOUND_ITEM.set(false);
            // CbOther stands where the sword lies for 45 ticks and still cannot take it while the
            // option is off.
            h.run("as CbOther", "tp 0.5 64 0.5", "tick 45");
            assertTrue(ground(h).contains("Soulbound Diamond Sword"), ground(h).toString());
            // Once the option is back on, CbOther picks the sword up. The item comes out unbound,
            // and the owner's stored record is cleared.
            SoulboundConfig.DROP_BOUND_ITEM.set(true);
            String out = h.run("tick 2", "inv");
            assertTrue(out.contains("[CbOther] You tear a soul from the item — it is yours now, plain and unbound."), out);
            assertTrue(out.contains("Diamond Sword x1") && !out.contains("Soulbound"), out);
            assertTrue(SoulSaveData.get(owner.serverLevel()).getBound(owner.getUUID()).isEmpty());
            SoulboundConfig.DROP_BOUND_ITEM.set(false);
            h.run("as CbOwner", "respawn");
            ServerPlayer me = h.player();
            // A bound golden sword placed at the owner's feet must be picked up by its owner even
            // with the option off.
            ItemEntity e = new ItemEntity(me.level(), me.getX(), me.getY(), me.getZ(),
                    SoulItem.bind(new ItemStack(Items.GOLDEN_SWORD), me.getUUID(), 0, 0, ItemTier.RARE));
            me.level().addFreshEntity(e);
            h.run("tick 2");
            assertTrue(e.isRemoved() && SoulItem.isOwnedBy(AbilityManager.findSoulItem(me), me.getUUID()));
        } finally {
            SoulboundConfig.DROP_BOUND_ITEM.set(false);
        }
    }

    @Test
    void parryCancelsTheHitAndTheLaterHooksAndTheSafeguardSavesOneLethalBlow() {
        Host h = Host.start();
        h.run("join CbFoe");
        ServerPlayer foe = h.player();
        ServerPlayer guard = bound(h, "CbGuard", Items.IRON_SWORD, 0, 0, 0);
        // Parry and reflect are granted with the same duration, and reflect carries a strength of
        // 5.0.
        EffectState.grantParry(guard, 5000);
        EffectState.grantReflect(guard, 5000, 5.0);
        h.run("as CbFoe", "tick 20", "attack CbGuard", "tick 2");
        // The parried first hit leaves CbGuard at 20 while CbFoe loses 3.
        assertEquals(List.of(20F, 17F), List.of(guard.getHealth(), foe.getHealth()));
        h.run("tick 20", "attack CbGuard", "tick 2");
        // On the second hit the guard takes 1, and the foe loses 5, matching the reflect strength.
        assertEquals(List.of(19F, 12F), List.of(guard.getHealth(), foe.getHealth()));
        EffectState.grantSafeguard(guard, 10000);
        h.run("hurt CbGuard 5");
        String out = h.run("hurt CbGuard 100", "inv CbGuard");
        // Safeguard holds CbGuard at 1 health against a 100-damage blow and grants the listed
        // effects.
        assertTrue(out.contains("CbGuard health: 1.0/20.0") && out.contains("Regeneration 2 (10s), Absorption 2 (10s), Fire Resistance 1 (10s)"), out);
        // A second lethal blow is not saved, so the safeguard covers only one.
        assertTrue(h.run("tick 20", "hurt CbGuard 100").contains("CbGuard is dead"));
    }
}
