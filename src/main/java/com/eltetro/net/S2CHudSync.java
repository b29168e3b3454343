/*
 * Packs sixteen HUD values into one server-to-client payload and, on a client, hands the decoded
 * record to ClientHudState. The writer and reader walk the fields in record-component order.
 * Adding or moving a field therefore means changing both lambdas together.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.client.ClientHudState;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: per-player HUD state for the overlay. */
public record S2CHudSync(
        boolean hasSoul, int tierRgb, int prestige,
        boolean minorReady, int minorSecs, float minorFrac,
        boolean ultReady, int ultSecs, float ultFrac,
        String partnerName, boolean partnerNear,
        int strain, int milestone,
        int curseLvl, boolean curseFlare, int freeStars) implements CustomPacketPayload {

    public static final Type<S2CHudSync> TYPE = new Type<>(SBRef.id("hud_sync"));

    public static final StreamCodec<FriendlyByteBuf, S2CHudSync> STREAM_CODEC = StreamCodec.of(
            (buf, m) -> {
                // tierRgb uses a fixed int because a colour with high bits set would make a VarInt
                // longer, while counts such as prestige stay VarInts.
                buf.writeBoolean(m.hasSoul); buf.writeInt(m.tierRgb); buf.writeVarInt(m.prestige);
                buf.writeBoolean(m.minorReady); buf.writeVarInt(m.minorSecs); buf.writeFloat(m.minorFrac);
                buf.writeBoolean(m.ultReady); buf.writeVarInt(m.ultSecs); buf.writeFloat(m.ultFrac);
                // partnerName is capped at 48 characters on both sides; a longer name makes
                // writeUtf throw when sending, and readUtf(48) rejects it on receipt.
                buf.writeUtf(m.partnerName, 48); buf.writeBoolean(m.partnerNear);
                buf.writeVarInt(m.strain); buf.writeVarInt(m.milestone);
                buf.writeVarInt(m.curseLvl); buf.writeBoolean(m.curseFlare); buf.writeVarInt(m.freeStars);
            },
            buf -> new S2CHudSync(
                    buf.readBoolean(), buf.readInt(), buf.readVarInt(),
                    buf.readBoolean(), buf.readVarInt(), buf.readFloat(),
                    buf.readBoolean(), buf.readVarInt(), buf.readFloat(),
                    buf.readUtf(48), buf.readBoolean(),
                    buf.readVarInt(), buf.readVarInt(),
                    buf.readVarInt(), buf.readBoolean(), buf.readVarInt()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CHudSync msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The dist check means the client-only ClientHudState is reached only in a client
            // distribution.
            if (FMLEnvironment.dist == Dist.CLIENT) ClientHudState.accept(msg);
        });
    }
}
