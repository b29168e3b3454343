/*
 * Checks the mod's integration output and persistence through the scripted host. It covers JEI and
 * Jade text, and datagen files compared with the resources shipped on the classpath. It also
 * checks save data that must read back identically after a save and restart. The last test
 * bypasses the host's commands and hands a tag built by hand straight to SoulSaveData.load. This
 * pins down the defaults for missing fields and which malformed entries are dropped.
 */
package com.eltetro.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltetro.curse.CurseAspect;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulBindingData;
import com.eltetro.soul.SoulItem;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JEI pages, the Jade altar tooltip, data generation and advancements, and what survives a save and a restart. */
class DataAndCompatTest {

    @Test
    void jeiListsSoulItemsAndAltar() {
        String out = Host.start().run("jei");
        // Each page must appear as a whole line; the trailing newline stops a longer name from
        // matching.
        for (String page : List.of("Soulbinding Altar", "Soul Anchor", "Cleansing Chalice", "Fate Coin", "Pact Armband", "Iron Sword"))
            assertTrue(out.contains("[JEI] " + page + "\n"), page + "\n" + out);
        assertTrue(out.contains("[JEI]   Soulbindable · base rarity Common"), out);
    }

    @Test
    void jadeShowsAttunementOrUnattuned() {
        // Sets up two altars: one at 5 62 -1 attuned to swamp, and one at 25 62 -1 placed with no
        // argument. It also probes empty air at 0 80 0.
        String out = Host.start().run("join Jd1", "op Jd1", "face 3 64 0", "/soulbound altar give swamp", "jade 5 62 -1",
                "tp 20 64 0", "face 23 64 0", "/soulbound altar give", "jade 25 62 -1", "jade 0 80 0");
        assertTrue(out.contains("[Jade] Soulbinding Altar\n[Jade] Attuned: Swamp\n[Jade] Signature: Iron Shovel, Iron Hoe\nTeleported"), out);
        // The unattuned altar states that it never yields Mythical, and air yields no tooltip at
        // all.
        assertTrue(out.contains("[Jade] Soulbinding Altar\n[Jade] Unattuned — never yields Mythical\n[Jade] (air: no tooltip)"), out);
    }

    @Test
    void datagenWritesRecipesAndTheShippedAdvancementTree(@TempDir Path dir) throws Exception {
        Host h = Host.start();
        String out = h.run("datagen " + dir);
        for (String f : List.of("recipe/soul_anchor", "recipe/cleansing_chalice", "recipe/fate_coin", "advancement/root", "advancement/first_ultimate",
                "advancement/recipes/misc/fate_coin"))
            assertTrue(out.contains("  data/eltetro/" + f + ".json"), f + "\n" + out);
        Path adv = dir.resolve("data/eltetro/advancement");
        try (Stream<Path> files = Files.list(adv)) {
            for (Path f : files.filter(Files::isRegularFile).toList()) {
                // Every generated advancement must exist under the same name in the shipped
                // resources and match it exactly. A change to datagen output therefore fails here
                // until the shipped file matches.
                try (var shipped = getClass().getResourceAsStream("/data/eltetro/advancement/" + f.getFileName())) {
                    assertNotNull(shipped, "not shipped: " + f.getFileName());
                    assertEquals(Files.readString(f), new String(shipped.readAllBytes()), f.getFileName().toString());
                }
            }
        }
        assertEquals("The Cursed Path", h.server().getAdvancements().get(ResourceLocation.parse("eltetro:cursed")).value().display().get().getTitle().getString());
        // The count covers the whole server's advancement set, not only the file names listed
        // above.
        assertEquals(11, h.server().getAdvancements().getAllAdvancements().size());
    }

    @Test
    void bondAltarsAndAdvancementsSurviveARestart() {
        Host h = Host.start();
        String out = h.run("join Per1", "op Per1", "face 3 64 0", "/soulbound altar give swamp", "tp 20 64 0", "face 23 64 0",
                "/soulbound altar give", "tp 0 64 0", "give iron_sword", "useon 5 62 -1", "slot 0", "click Start", "tick 40", "jade 5 62 -1");
        // The countdown must read 4:59 again after save and restart, showing that the ritual's
        // remaining time is stored with the altar.
        assertTrue(out.contains("[Jade] Attuned: Swamp\n[Jade] Signature: Iron Shovel, Iron Hoe\n[Jade] ✦ Soulbinding — 4:59\n"), out);
        out = h.run("save", "restart", "jade 5 62 -1");
        assertTrue(out.contains("[Jade] ✦ Soulbinding — 4:59\n"), out);
        // 6000 ticks finishes the ritual. Binding and then casting the ultimate earn the two
        // advancements checked next.
        out = h.run("tick 6000", "click Swift Edge", "click Soul Bind", "key ultimate");
        assertTrue(out.contains("[Per1] Per1 has made the advancement [The Soulbound]") && out.contains("[Per1] Per1 has made the advancement [Unleashed]"), out);
        UUID id = h.player().getUUID();
        SoulSaveData data = SoulSaveData.get(h.server());
        // The curse flag and aspect are set directly in save data, so the restart also covers
        // those fields.
        data.setCursed(id, true);
        data.setCurseAspect(id, CurseAspect.WRAITH);
        // before captures the status, inventory and altar-list text. After the restart, the same
        // commands must print identical output.
        String before = h.run("/soulbound", "inv", "/soulbound altar list");
        int cap = data.maxBinds(id);
        out = h.run("save", "restart");
        assertTrue(out.contains("Server started from ") && out.contains("Per1 joined the game"), out);
        assertEquals(before, h.run("/soulbound", "inv", "/soulbound altar list"));
        assertTrue(before.contains("[Per1] Soulbound: Iron Sword") && before.contains("[Per1] 2 altar(s) tracked.")
                && before.contains(" - minecraft:overworld 5, 62, -1 [Swamp]") && before.contains("named \"Soulbound Iron Sword\""), before);
        data = SoulSaveData.get(h.server());
        // The store is fetched again after the restart. bindsUsed is 1 from the one completed
        // bind, and the cap must not be rerolled.
        assertTrue(data.isCursed(id) && data.curseAspect(id) == CurseAspect.WRAITH && data.bindsUsed(id) == 1 && data.maxBinds(id) == cap);
        assertEquals(id, data.claimedBy(Items.IRON_SWORD));
        assertTrue(h.player().getAdvancements().isDone(h.server().getAdvancements().get(ResourceLocation.parse("eltetro:first_ultimate"))));
    }

    @Test
    void loadDefaultsAbsentFieldsAndSkipsWhatCannotBeParsed() {
        Host h = Host.start();
        UUID owner = UUID.randomUUID(), lost = UUID.randomUUID();
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // Starts from a stack written by save, so the tag has the real layout, then strips four
        // binding keys.
        sword.set(ModDataComponents.SOUL_BINDING.get(), new SoulBindingData(owner, 2, 1, "RARE", 50, 1, 3, 7));
        CompoundTag item = (CompoundTag) sword.save(h.server().registryAccess());
        CompoundTag binding = item.getCompound("components").getCompound("eltetro:soul_binding");
        for (String k : List.of("passive", "tier", "xp", "schema")) binding.remove(k);
        CompoundTag good = new CompoundTag(), gone = new CompoundTag(), bad = new CompoundTag(), players = new CompoundTag();
        good.put("item", item);
        // An item id no registry knows makes this player's stored item unreadable.
        bad.putString("id", "nomod:vanished");
        bad.putInt("count", 1);
        gone.put("item", bad);
        gone.putInt("bindsUsed", 2);
        players.put(owner.toString(), good);
        players.put(lost.toString(), gone);
        // A key that is not a UUID reuses the valid entry, so only the key itself is at fault.
        players.put("not-a-uuid", good);
        ListTag altars = new ListTag();
        // Neither altar has x or z, and the first also has an invalid dimension id.
        for (String dim : List.of("Not A Dimension!", "minecraft:the_nether")) {
            CompoundTag a = new CompoundTag();
            a.putString("dim", dim);
            a.putInt("y", 70);
            altars.add(a);
        }
        CompoundTag root = new CompoundTag();
        root.put("players", players);
        root.put("altars", altars);
        SoulSaveData data = SoulSaveData.load(root, h.server().registryAccess());

        SoulBindingData d = data.getBound(owner).get(ModDataComponents.SOUL_BINDING.get());
        // The removed keys fall back to 0, COMMON, 0 and SCHEMA_VERSION. The kept values 1, 1 and
        // 3, and the owner, carry over unchanged.
        assertEquals(new SoulBindingData(owner, 0, 1, ItemTier.COMMON.name(), 0, 1, 3, SoulBindingData.SCHEMA_VERSION), d);
        assertTrue(SoulItem.isOwnedBy(data.getBound(owner), owner));
        // A missing maxBinds loads as -1.
        assertEquals(-1, data.player(owner).maxBinds);
        assertEquals(CurseAspect.NONE, data.curseAspect(owner));
        // The unreadable item leaves lost with nothing bound, yet its bindsUsed of 2 is still
        // read.
        assertFalse(data.hasBound(lost));
        assertEquals(2, data.bindsUsed(lost));
        // Only owner is listed: lost has no item, and the not-a-uuid entry is dropped.
        assertEquals(List.of(owner), data.allBoundPlayerIds());
        // The invalid dimension is skipped. The nether altar loads with x and z defaulting to 0.
        assertEquals(1, data.altars().size());
        assertEquals("minecraft:the_nether 0 70 0", data.altars().keySet().stream()
                .map(g -> g.dimension().location() + " " + g.pos().getX() + " " + g.pos().getY() + " " + g.pos().getZ()).findFirst().orElseThrow());
    }
}
