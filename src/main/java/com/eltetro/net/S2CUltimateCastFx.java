/*
 * Delivers one colour value to a client, which passes it to ClientFx.flash on the main thread, and
 * only in a client distribution.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.client.ClientFx;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: screen flash on ultimate cast in the given colour. */
public record S2CUltimateCastFx(int rgb) implements CustomPacketPayload {

    public static final Type<S2CUltimateCastFx> TYPE =
            new Type<>(SBRef.id("ultimate_cast_fx"));

    public static final StreamCodec<FriendlyByteBuf, S2CUltimateCastFx> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeInt(m.rgb),
                    buf -> new S2CUltimateCastFx(buf.readInt()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CUltimateCastFx msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) ClientFx.flash(msg.rgb());
        });
    }
}
