package com.eltetro.compat.curios.client;

import com.eltetro.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Wires the Curios renderers to the Curios-only items: the armband gets
 * its own renderer, the four Soul Charms share the trinket renderer.
 */
public final class CuriosClientCompat {

    private CuriosClientCompat() {
    }

    /**
     * Touches Curios client classes directly, so callers must only invoke this when Curios is
     * loaded.
     */
    public static void registerRenderers() {
        CuriosRendererRegistry.register(ModItems.PACT_ARMBAND.get(), ArmbandCurioRenderer::new);
        // One supplier for all four charms; each register call still gets its own renderer
        // instance from it.
        Supplier<ICurioRenderer> trinket = TrinketCurioRenderer::new;
        CuriosRendererRegistry.register(ModItems.WHETSTONE_CHARM.get(), trinket);
        CuriosRendererRegistry.register(ModItems.WARDEN_BULWARK.get(), trinket);
        CuriosRendererRegistry.register(ModItems.SEEKERS_PRISM.get(), trinket);
        CuriosRendererRegistry.register(ModItems.SOULFORGE_LOCKET.get(), trinket);
    }
}
