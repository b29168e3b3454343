/*
 * Sends an emitter id and a world position to clients, where VeilFx.spawn is called once with
 * them.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.client.VeilFx;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: spawn the Veil emitter once at a position. */
public record S2CQuasar(ResourceLocation emitter, double x, double y, double z) implements CustomPacketPayload {

    public static final Type<S2CQuasar> TYPE =
            new Type<>(SBRef.id("quasar"));

    public static final StreamCodec<FriendlyByteBuf, S2CQuasar> STREAM_CODEC =
            StreamCodec.of(
                    (buf, m) -> { buf.writeResourceLocation(m.emitter); buf.writeDouble(m.x); buf.writeDouble(m.y); buf.writeDouble(m.z); },
                    buf -> new S2CQuasar(buf.readResourceLocation(), buf.readDouble(), buf.readDouble(), buf.readDouble()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CQuasar msg, IPayloadContext ctx) {
        // Queued onto the main thread and skipped outside a client distribution.
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT)
                VeilFx.spawn(msg.emitter(), msg.x(), msg.y(), msg.z());
        });
    }
}
