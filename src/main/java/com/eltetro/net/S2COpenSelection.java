/*
 * Tells a client to open the selection screen for an item id, with the biome ordinal shifted by
 * one on the wire; ClientHandlers.openSelection receives the unshifted values.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.client.ClientHandlers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: opens the selection screen for an item.
 *  biomeOrdinal is sent +1 on the wire, so -1 (no biome) travels as 0. */
public record S2COpenSelection(int itemId, int biomeOrdinal) implements CustomPacketPayload {

    public static final Type<S2COpenSelection> TYPE =
            new Type<>(SBRef.id("open_selection"));

    public static final StreamCodec<FriendlyByteBuf, S2COpenSelection> STREAM_CODEC =
            StreamCodec.of(
                    (buf, m) -> { buf.writeVarInt(m.itemId); buf.writeVarInt(m.biomeOrdinal + 1); },
                    buf -> new S2COpenSelection(buf.readVarInt(), buf.readVarInt() - 1));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2COpenSelection msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // ClientHandlers is called only in a client distribution, after the work is queued to
            // the main thread.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientHandlers.openSelection(msg.itemId, msg.biomeOrdinal);
            }
        });
    }
}
