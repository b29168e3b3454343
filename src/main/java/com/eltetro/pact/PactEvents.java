/*
 * Listens for server-side interactions between two players and passes main-hand, sneaking taps to
 * the pact handshake. The interaction is cancelled only when the handshake treats the tap as a
 * pact gesture.
 */
package com.eltetro.pact;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Wires the shift + right-click handshake. */
@EventBusSubscriber(modid = "eltetro")
public final class PactEvents {

    private PactEvents() {}

    @SubscribeEvent
    public static void onInteractPlayer(final PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand, so keeping only the main hand stops one tap from counting
        // twice.
        if (event.getLevel().isClientSide || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer from)) return;
        if (!(event.getTarget() instanceof ServerPlayer to)) return;
        if (!from.isShiftKeyDown()) return;

        if (SoulPact.tryHandshake(from, to)) {
            // Cancelling here suppresses the normal right-click interaction.
            event.setCanceled(true);
        }
    }
}
