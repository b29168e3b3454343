package com.eltetro.client;

import com.eltetro.client.screen.ConstellationScreen;
import com.eltetro.client.screen.CursedPathScreen;
import com.eltetro.client.screen.SelectionScreen;
import com.eltetro.client.screen.SoulInfoScreen;
import com.eltetro.net.S2COpenCursedPath;
import com.eltetro.net.S2COpenSoulInfo;
import com.eltetro.soul.AltarBiome;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * Client-only target of the S2C handlers. Everything here references Screen
 * classes, so it must stay out of the common payload handler to keep dedicated
 * servers from loading client classes.
 */
public final class ClientHandlers {

    private ClientHandlers() {
    }

    public static void openSelection(int itemId, int biomeOrdinal) {
        Item baseItem = BuiltInRegistries.ITEM.byId(itemId);
        // An out-of-range ordinal yields a null biome instead of throwing.
        AltarBiome biome = (biomeOrdinal >= 0 && biomeOrdinal < AltarBiome.values().length)
                ? AltarBiome.values()[biomeOrdinal] : null;
        Minecraft.getInstance().setScreen(new SelectionScreen(baseItem, biome));
    }

    public static void openSoulInfo(S2COpenSoulInfo msg) {
        Minecraft mc = Minecraft.getInstance();
        // An open constellation screen is updated in place instead of being replaced.
        if (mc.screen instanceof ConstellationScreen cs) {
            cs.update(msg);                  // live refresh — no close/reopen flicker
        } else {
            mc.setScreen(new SoulInfoScreen(msg));
        }
    }

    public static void openCursedPath(S2COpenCursedPath msg) {
        Minecraft mc = Minecraft.getInstance();
        // Like the soul panel, an open Cursed Path panel is refreshed in place.
        if (mc.screen instanceof CursedPathScreen cp) {
            cp.update(msg);
        } else {
            mc.setScreen(new CursedPathScreen(msg));
        }
    }
}
