/*
 * Registers client-only hooks through the annotation's subscription: the altar menu screen, the
 * altar block-entity renderer, and Curios renderers when Curios is present. Each static handler is
 * called by the event bus, so nothing here needs to be invoked by hand.
 */
package com.eltetro.client;

import com.eltetro.client.screen.AltarScreen;
import com.eltetro.compat.curios.CuriosCompat;
import com.eltetro.compat.curios.client.CuriosClientCompat;
import com.eltetro.registry.ModBlockEntities;
import com.eltetro.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only wiring, auto-registered by the @EventBusSubscriber.
 * Registers the altar blockentity renderer (GeckoLib) and the altar screen.
 */
@EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Skips Curios renderer setup entirely when that mod is absent.
        if (CuriosCompat.loaded()) {
            // enqueueWork runs the registration on the main thread after the setup event.
            event.enqueueWork(CuriosClientCompat::registerRenderers);
        }
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // AltarScreen::new acts as the factory that builds a screen whenever an altar menu opens
        // on this client.
        event.register(ModMenus.ALTAR.get(), AltarScreen::new);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference fits the provider signature because AltarGeoRenderer takes the
        // renderer context.
        event.registerBlockEntityRenderer(ModBlockEntities.ALTAR.get(), AltarGeoRenderer::new);
    }
}
