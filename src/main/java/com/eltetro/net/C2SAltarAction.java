/*
 * Sends an altar position and a button choice to the server, which forwards both to RitualManager
 * together with the sending player.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.ritual.RitualManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: a button press at the Soulbinding Altar. */
public record C2SAltarAction(BlockPos altarPos, Action action) implements CustomPacketPayload {

    public enum Action { BIND, UNBIND, REFORGE }

    public static final Type<C2SAltarAction> TYPE =
            new Type<>(SBRef.id("altar_action"));

    public static final StreamCodec<FriendlyByteBuf, C2SAltarAction> STREAM_CODEC =
            StreamCodec.of(
                    (buf, m) -> { buf.writeBlockPos(m.altarPos); buf.writeEnum(m.action); },
                    buf -> new C2SAltarAction(buf.readBlockPos(), buf.readEnum(Action.class)));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SAltarAction msg, IPayloadContext ctx) {
        // Queued onto the main game thread, and acted on only when the sender is a server player.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                RitualManager.onAltarButton(sp, msg.altarPos(), msg.action());
            }
        });
    }
}
