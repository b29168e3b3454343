/*
 * Sends a node ordinal and a signed change to the server, which passes both to
 * AbilityManager.editConstellation for the sending player.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: constellation change for one node by the given delta. */
public record C2SConstellationEdit(int nodeOrdinal, int delta) implements CustomPacketPayload {

    public static final Type<C2SConstellationEdit> TYPE =
            new Type<>(SBRef.id("constellation_edit"));

    public static final StreamCodec<FriendlyByteBuf, C2SConstellationEdit> STREAM_CODEC =
            StreamCodec.of((buf, m) -> { buf.writeVarInt(m.nodeOrdinal); buf.writeInt(m.delta); },
                    buf -> new C2SConstellationEdit(buf.readVarInt(), buf.readInt()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SConstellationEdit msg, IPayloadContext ctx) {
        // Queued onto the main game thread and acted on only for a server player.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                AbilityManager.editConstellation(sp, msg.nodeOrdinal(), msg.delta);
            }
        });
    }
}
