/*
 * Sends the index of the chosen passive to the server, where RitualManager.confirmSelection
 * handles it for the sending player.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.ritual.RitualManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: the player has chosen a passive. */
public record C2SConfirmSelection(int passiveIndex) implements CustomPacketPayload {
    public static final Type<C2SConfirmSelection> TYPE =
            new Type<>(SBRef.id("confirm_selection"));

    public static final StreamCodec<FriendlyByteBuf, C2SConfirmSelection> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeVarInt(m.passiveIndex),
                    buf -> new C2SConfirmSelection(buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SConfirmSelection msg, IPayloadContext ctx) {
        // Deferred to the main game thread, and ignored when the context carries no server player.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                RitualManager.confirmSelection(sp, msg.passiveIndex());
            }
        });
    }
}
