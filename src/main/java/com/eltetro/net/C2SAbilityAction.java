/*
 * Carries one of three client requests as an enum and, on the server, dispatches it to the
 * matching AbilityManager entry point for the sending player.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: minor cast, ultimate cast or panel open request. */
public record C2SAbilityAction(Action action) implements CustomPacketPayload {

    public enum Action { MINOR, ULTIMATE, PANEL }

    public static final Type<C2SAbilityAction> TYPE =
            new Type<>(SBRef.id("ability_action"));

    public static final StreamCodec<FriendlyByteBuf, C2SAbilityAction> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeEnum(m.action),
                    buf -> new C2SAbilityAction(buf.readEnum(Action.class)));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SAbilityAction msg, IPayloadContext ctx) {
        // Work is queued onto the main game thread because payloads arrive on the network thread;
        // the instanceof check drops the request when the context has no server player.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            switch (msg.action()) {
                case MINOR -> AbilityManager.triggerMinor(sp);
                case ULTIMATE -> AbilityManager.triggerUltimate(sp);
                case PANEL -> AbilityManager.openPanel(sp);
            }
        });
    }
}
