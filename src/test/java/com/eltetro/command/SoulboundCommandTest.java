/*
 * Runs /soulbound through the host console, typed as the server or as a player, and checks the
 * printed replies and the world state afterwards. RITUAL binds an iron sword for the current op
 * player through the real altar menu, and several tests use it first. Tests that change
 * DROP_BOUND_ITEM or the presets restore them in finally, because the config is shared by all
 * tests.
 */
package com.eltetro.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.config.SoulboundPresets;
import com.eltetro.data.SoulSaveData;
import com.eltetro.registry.ModBlocks;
import com.eltetro.soul.SoulItem;
import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** /soulbound run from the host console, as a player (or the server) types it. */
class SoulboundCommandTest {
    /** The binding ritual for the current (op) player: an iron sword at an altar summoned in front of the spawn. */
    private static final String[] RITUAL = { "face 3 64 0", "/soulbound altar give flower_plains", "give iron_sword",
            "useon 5 62 -1", "slot 0", "click Start", "tick 6000", "click Swift Edge", "click Soul Bind" };

    @Test
    void infoAsServerThenWithoutAndWithBond() {
        Host h = Host.start();
        // A bare /soulbound from the console is refused, because the command needs a player.
        assertTrue(h.run("/soulbound").contains("[Server] Players only."));
        assertTrue(h.run("join I1", "op I1", "/soulbound info").contains("[I1] Soulbound: none"));
        h.run(RITUAL);
        assertTrue(h.run("/soulbound").contains("[I1] Soulbound: Iron Sword"));
    }

    @Test
    void topListsBondsWithinItsBound() {
        Host h = Host.start();
        String out = h.run("join T1", "/soulbound top");
        assertTrue(out.contains("[T1] === Soul Level Leaderboard ===\n[T1] No Soulbound items found yet."), out);
        // The count for top must be a whole number from 1 to 25; out-of-range or non-numeric input
        // fails argument parsing, so no leaderboard is printed.
        out = h.run("/soulbound top 30", "/soulbound top 0", "/soulbound top abc");
        assertTrue(out.contains("Integer must not be more than 25, found 30") && out.contains("Integer must not be less than 1, found 0")
                && out.contains("Expected integer") && !out.contains("Leaderboard"), out);
        h.run("op T1");
        h.run(RITUAL);
        // T1 has left, yet T2's leaderboard still lists T1's bond, which is read from the saved
        // records.
        out = h.run("leave T1", "join T2", "/soulbound top 1", "/soulbound top 25");
        assertTrue(out.contains("[T2] 1. T1 — Level 0 Iron Sword"), out);
        assertFalse(out.contains("2. "), out);
    }

    @Test
    void recallFindsTheDroppedItemThenCoolsDown() {
        Host h = Host.start();
        // Recall with no dropped item reports that nothing was found.
        assertTrue(h.run("join R1", "op R1", "/soulbound recall").contains("[R1] No lost Soulbound item was found in a loaded chunk."));
        h.run(RITUAL);
        SoulboundConfig.DROP_BOUND_ITEM.set(true);
        try {
            // With DROP_BOUND_ITEM on, the death leaves the sword on the ground, so the respawned
            // inventory holds no owned copy.
            h.run("kill R1", "respawn");
            assertTrue(h.player().getInventory().items.stream().noneMatch(s -> SoulItem.isOwnedBy(s, h.player().getUUID())));
            assertTrue(h.run("/soulbound recall").contains("[R1] Your Soulbound item has returned to you."));
            assertTrue(SoulItem.isOwnedBy(h.player().getInventory().getItem(0), h.player().getUUID()));
            String out = h.run("/soulbound recall");
            // The cooldown is one hour, and either wording is accepted because the first second
            // may already have passed.
            assertTrue(out.contains("[R1] You can recall again in 59m 59s.") || out.contains("in 60m 0s."), out);
        } finally {
            SoulboundConfig.DROP_BOUND_ITEM.set(false);
        }
    }

    @Test
    void recallIntoAFullInventoryDropsTheItemAtTheFeet() {
        Host h = Host.start();
        h.run("join R2", "op R2");
        h.run(RITUAL);
        SoulboundConfig.DROP_BOUND_ITEM.set(true);
        try {
            h.run("kill R2", "respawn");
            // Filling all 36 main slots with full arrow stacks leaves no room for the recalled
            // item.
            for (int i = 0; i < 36; i++) h.player().getInventory().setItem(i, new ItemStack(Items.ARROW, 64));
            String out = h.run("/soulbound recall");
            assertTrue(out.contains("[R2] Your Soulbound item has returned to you.") && !out.contains("cannot be dropped"), out);
            // The item lands within three blocks of the player's feet, and the no-drop rule does
            // not block it.
            assertEquals(1, h.server().overworld().getEntitiesOfClass(ItemEntity.class, new AABB(h.player().blockPosition()).inflate(3),
                    e -> SoulItem.isOwnedBy(e.getItem(), h.player().getUUID())).size());
        } finally {
            SoulboundConfig.DROP_BOUND_ITEM.set(false);
        }
    }

    @Test
    void adminReleaseReloadAndPresets() {
        Host h = Host.start();
        try {
            h.run("join A1", "op A1");
            SoulSaveData data = SoulSaveData.get(h.server());
            data.claim(Items.DIAMOND_SWORD, h.player().getUUID());
            assertTrue(h.run("/soulbound release diamond_sword").contains("[A1] Released any claim on minecraft:diamond_sword."));
            assertNull(data.claimedBy(Items.DIAMOND_SWORD));
            assertTrue(h.run("/soulbound reload").contains("[A1] ElteTro config reloaded."));
            // "restart" follows the preset, and casual sets the strain limit to 2.
            assertTrue(h.run("/soulbound preset casual", "restart").contains("[A1] Applied the 'casual' preset"));
            assertEquals(2, SoulboundConfig.STRAIN_MAX_STACKS.get());
            // An unknown preset name fails argument parsing, so the casual settings, such as theft
            // off, remain.
            assertTrue(h.run("/soulbound preset extreme").contains("Incorrect argument"));
            assertFalse(SoulboundConfig.THEFT_ENABLED.get());
            h.run("/soulbound preset hardcore");
            assertEquals(5, SoulboundConfig.STRAIN_MAX_STACKS.get());
            assertTrue(SoulboundConfig.DROP_BOUND_ITEM.get());
            // no_pvp turns item dropping off and leaves unnamed options such as the strain limit
            // at hardcore's 5.
            assertTrue(h.run("/soulbound preset no_pvp").contains("Applied the 'no-pvp' preset"));
            assertFalse(SoulboundConfig.DROP_BOUND_ITEM.get());
            assertEquals(5, SoulboundConfig.STRAIN_MAX_STACKS.get(), "no_pvp keeps what it does not name");
            h.run("/soulbound preset default");
            assertEquals(3, SoulboundConfig.STRAIN_MAX_STACKS.get());
            assertTrue(SoulboundConfig.THEFT_ENABLED.get() && SoulboundConfig.SHARD_ENABLED.get());
        } finally {
            // The default preset is applied and saved even on failure, so later tests start from
            // the same config.
            SoulboundPresets.apply(SoulboundPresets.Preset.DEFAULT);
            SoulboundConfig.SPEC.save();
        }
    }

    @Test
    void unbindWipesTheRecordAndStripTakesOwnedCopies() {
        Host h = Host.start();
        h.run("join U1", "op U1");
        h.run(RITUAL);
        var p = h.player();
        SoulSaveData data = SoulSaveData.get(h.server());
        assertEquals(p.getUUID(), data.claimedBy(Items.IRON_SWORD));
        // Armor slot 3 is the head slot; putting a copy there lets strip prove it takes every
        // owned copy.
        p.getInventory().armor.set(3, p.getMainHandItem().copy());
        assertTrue(h.run("/soulbound unbind").contains("[U1] Your stored Soulbound record was wiped."));
        assertTrue(data.getBound(p.getUUID()).isEmpty());
        assertNull(data.claimedBy(Items.IRON_SWORD));
        assertTrue(SoulItem.isOwnedBy(p.getMainHandItem(), p.getUUID()), "unbind leaves the item itself");
        // A second player joins, and U1 strips itself by name.
        String out = h.run("join U2", "as U1", "/soulbound strip U1");
        assertTrue(out.contains("[U1] Stripped U1's Soulbound item."), out);
        // Both the held sword and the head-slot copy are gone.
        assertTrue(p.getMainHandItem().isEmpty() && p.getInventory().armor.get(3).isEmpty());
        assertTrue(h.run("/soulbound strip Nobody").contains("No player was found"));
    }

    @Test
    void adminBranchesRefuseANonOp() {
        Host h = Host.start();
        String out = h.run("join N1", "/soulbound release diamond_sword", "/soulbound reload", "/soulbound preset casual",
                "/soulbound unbind", "/soulbound strip N1", "/soulbound altar list");
        // Each of the six admin branches is hidden from a non-op, so each one fails with an
        // argument error; splitting with -1 counts every occurrence.
        assertEquals(6, out.split("Incorrect argument for command", -1).length - 1, out);
        // The refused preset changed nothing, so the strain limit keeps its default of 3.
        assertEquals(3, SoulboundConfig.STRAIN_MAX_STACKS.get());
    }

    @Test
    void altarGiveAndList() {
        Host h = Host.start();
        assertTrue(h.run("/soulbound altar give").contains("[Server] Players only."));
        // Facing the ground places the swamp altar at 5, 62, -1. Facing upward places the
        // biome-less altar in the air, and "lava" is rejected as an unknown biome.
        String out = h.run("join G1", "op G1", "face 3 64 0", "/soulbound altar give swamp", "face 0 70 10", "/soulbound altar give",
                "/soulbound altar give lava", "/soulbound altar list");
        assertTrue(out.contains("[G1] A Soulbinding Altar has been summoned (Swamp).") && out.contains("[G1] A Soulbinding Altar has been summoned.")
                && out.contains("[G1] Unknown biome: lava"), out);
        assertTrue(out.contains("[G1] 2 altar(s) tracked.\n[G1]  - minecraft:overworld 5, 62, -1 [Swamp]\n[G1]  - minecraft:overworld 0, 68, 5\n"), out);
        assertTrue(h.player().serverLevel().getBlockState(new BlockPos(0, 68, 5)).is(ModBlocks.SOULBINDING_ALTAR.get()), "6 blocks ahead in the air");
    }

    @Test
    void altarRemoveWithinSixBlocksAndPurge() {
        Host h = Host.start();
        String out = h.run("join M1", "op M1", "face 3 64 0", "/soulbound altar give", "tp 0.5 64 8", "/soulbound altar remove");
        // From z = 8 the altar at z = -1 is out of reach, so nothing is removed.
        assertTrue(out.contains("[M1] 0 altar(s) removed."), out);
        // From z = 4 it is within six blocks and is removed.
        out = h.run("tp 0.5 64 4", "/soulbound altar remove", "/soulbound altar list");
        assertTrue(out.contains("[M1] 1 altar(s) removed.") && out.contains("[M1] 0 altar(s) tracked."), out);
        // Purge removes tracked altars however far away the caller stands, and the list is empty
        // afterwards.
        out = h.run("tp 0.5 64 0.5", "face 3 64 0", "/soulbound altar give", "tp 300 64 300", "/soulbound altar purge", "/soulbound altar list");
        assertTrue(out.contains("[M1] 1 altar(s) purged (tracked in every dimension).") && out.contains("[M1] 0 altar(s) tracked."), out);
        // Purge also clears the block itself, leaving air where the altar stood.
        assertTrue(h.server().overworld().getBlockState(new BlockPos(5, 62, -1)).isAir());
    }
}
