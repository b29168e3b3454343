package host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The check: the host loads the mod, a player joins and runs /soulbound. */
class HostTest {
    @Test
    void loadsTheModAndRunsSoulbound() {
        Host host = Host.start();
        assertTrue(host.summary().startsWith("ElteTro loaded: 1 block, 12 items, 1 block entity type, 1 menu, 1 creative tab, "
                + "3 data components, 5 effects, 19 sounds, server config; client: 3 key mappings, 1 menu screen, "
                + "1 block entity renderer, 1 HUD layer"), host.summary());
        String out = host.run("join P1", "op P1", "/soulbound altar biomes", "/soulbound");
        assertTrue(out.contains("Altar biomes: swamp, flower_plains, snowy_mountain, spruce_forest, water, nether, mushroom_fields, jungle"), out);
        assertTrue(out.contains("[P1] Soulbound: none"), out);
    }
}
