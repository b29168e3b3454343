/*
 * Registers the mod's custom network payloads when NeoForge fires its payload registration event,
 * and offers static helpers for sending them. Each registration pairs a payload's TYPE and
 * STREAM_CODEC with a lambda that forwards to that payload's static handle method. Five payloads
 * travel from client to server and six from server to client. Sending code calls the helpers
 * below, which pass straight to PacketDistributor.
 */
package com.eltetro.net;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * All client→server and server→client payloads.
 */
@EventBusSubscriber(modid = "eltetro")
public final class SBNetwork {

    private SBNetwork() {}

    /**
     * Registration runs through the annotated event subscriber below, so this method's body does
     * nothing.
     */
    public static void register(IEventBus bus) { /* wired via event */ }

    @SubscribeEvent
    public static void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
        // All payloads below share the version string "1" from this registrar, which NeoForge
        // compares during channel negotiation; it should change whenever a codec's wire format
        // changes.
        PayloadRegistrar r = event.registrar("1");
        r.playToServer(C2SAbilityAction.TYPE, C2SAbilityAction.STREAM_CODEC,
                (p, ctx) -> C2SAbilityAction.handle(p, ctx));
        r.playToServer(C2SAltarAction.TYPE, C2SAltarAction.STREAM_CODEC,
                (p, ctx) -> C2SAltarAction.handle(p, ctx));
        r.playToServer(C2SConfirmSelection.TYPE, C2SConfirmSelection.STREAM_CODEC,
                (p, ctx) -> C2SConfirmSelection.handle(p, ctx));
        r.playToServer(C2SConstellationEdit.TYPE, C2SConstellationEdit.STREAM_CODEC,
                (p, ctx) -> C2SConstellationEdit.handle(p, ctx));
        r.playToServer(C2SSetCurseAspect.TYPE, C2SSetCurseAspect.STREAM_CODEC,
                (p, ctx) -> C2SSetCurseAspect.handle(p, ctx));
        // Client-bound registrations start here, so their handle methods run on the receiving
        // client.
        r.playToClient(S2COpenSelection.TYPE, S2COpenSelection.STREAM_CODEC,
                (p, ctx) -> S2COpenSelection.handle(p, ctx));
        r.playToClient(S2COpenSoulInfo.TYPE, S2COpenSoulInfo.STREAM_CODEC,
                (p, ctx) -> S2COpenSoulInfo.handle(p, ctx));
        r.playToClient(S2CUltimateCastFx.TYPE, S2CUltimateCastFx.STREAM_CODEC,
                (p, ctx) -> S2CUltimateCastFx.handle(p, ctx));
        r.playToClient(S2CHudSync.TYPE, S2CHudSync.STREAM_CODEC,
                (p, ctx) -> S2CHudSync.handle(p, ctx));
        r.playToClient(S2CQuasar.TYPE, S2CQuasar.STREAM_CODEC,
                (p, ctx) -> S2CQuasar.handle(p, ctx));
        r.playToClient(S2COpenCursedPath.TYPE, S2COpenCursedPath.STREAM_CODEC,
                (p, ctx) -> S2COpenCursedPath.handle(p, ctx));
    }

    // ---- sending helpers -------------------------------------------------
    public static void toServer(CustomPacketPayload msg) { PacketDistributor.sendToServer(msg); }
    /**
     * Sends to exactly one player's connection.
     */
    public static void toClient(ServerPlayer player, CustomPacketPayload msg) { PacketDistributor.sendToPlayer(player, msg); }
    public static void toNear(ServerLevel level, double x, double y, double z, double radius, CustomPacketPayload msg) {
        // The null excluded-player argument means every player within the radius receives the
        // payload, including any player standing at the origin.
        PacketDistributor.sendToPlayersNear(level, null, x, y, z, radius, msg);
    }
}
