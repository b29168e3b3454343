/*
 * Gives a fixed list of mod items GeckoLib rendering by attaching a client item extension to each
 * one when client extensions are registered. Each extension fetches the item's geo renderer from
 * GeoRenderProvider the first time the game asks for a custom renderer, then keeps returning that
 * same instance. Items left out of the list get no GeckoLib renderer from here.
 */
package com.eltetro.client;

import com.eltetro.registry.ModItems;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/**
 * GeckoLib item rendering: register the GeoRenderProvider as each item's
 * client extension so the custom renderer + animation works in hand/inventory/etc.
 */
@EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
public final class GeoItemClient {

    private GeoItemClient() {
    }

    @SubscribeEvent
    static void onRegisterExtensions(RegisterClientExtensionsEvent event) {
        // Only the items passed here are wired up; a new GeckoLib item has to be added to this
        // call to get its renderer.
        register(event,
                ModItems.SOUL_ANCHOR.get(),
                ModItems.CLEANSING_CHALICE.get(),
                ModItems.SOUL_EMBER.get(),
                ModItems.SOUL_SHARD.get(),
                ModItems.STRAIN_POULTICE.get(),
                ModItems.FATE_COIN.get(),
                ModItems.PACT_ARMBAND.get(),
                ModItems.WHETSTONE_CHARM.get(),
                ModItems.WARDEN_BULWARK.get(),
                ModItems.SEEKERS_PRISM.get(),
                ModItems.SOULFORGE_LOCKET.get());
    }

    private static void register(RegisterClientExtensionsEvent event, net.minecraft.world.item.Item... items) {
        for (net.minecraft.world.item.Item item : items) {
            // A separate anonymous extension per item, so each caches its own renderer and
            // captures its own item for the lookup.
            event.registerItem(new IClientItemExtensions() {
                private BlockEntityWithoutLevelRenderer renderer;

                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    // Lazy creation defers the lookup until the renderer is first requested; after
                    // that the null check makes every call return the cached instance.
                    if (renderer == null) {
                        renderer = GeoRenderProvider.of(item).getGeoItemRenderer();
                    }
                    return renderer;
                }
            }, item);
        }
    }
}
