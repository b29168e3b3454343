/*
 * Server-to-client payload that carries everything the Cursed Path panel draws, for both the
 * cursed and uncursed states, in one record. The encoder writes the fields in declaration order,
 * and the decoder reads them back in that order through the canonical constructor; whole numbers
 * go as varints, fractions and penalties as doubles. On receipt, handle defers to the main thread
 * and reaches the client handler only on the client distribution.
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

/** Opens the Cursed Path panel and carries the whole cursed/uncursed snapshot. */
public record S2COpenCursedPath(boolean cursed, int level, int maxLevel, double healthPenalty, double armorBonus,
                                double damageBonus, double speedBonus, int aspectOrdinal, boolean novaReady,
                                int novaRemainSecs, double vsSoulboundBonus, double fromSoulboundVuln)
    implements CustomPacketPayload {

    public static final Type<S2COpenCursedPath> TYPE = new Type<>(SBRef.id("open_cursed_path"));

    /**
     * Write and read order must match exactly; adding a field means changing the record, both
     * lambdas, and the position of its read call together.
     */
    public static final StreamCodec<FriendlyByteBuf, S2COpenCursedPath> STREAM_CODEC = StreamCodec.of(
        (buf, m) -> {
            buf.writeBoolean(m.cursed);
            buf.writeVarInt(m.level);
            buf.writeVarInt(m.maxLevel);
            buf.writeDouble(m.healthPenalty);
            buf.writeDouble(m.armorBonus);
            buf.writeDouble(m.damageBonus);
            buf.writeDouble(m.speedBonus);
            buf.writeVarInt(m.aspectOrdinal);
            buf.writeBoolean(m.novaReady);
            // Whole seconds, shown as "Ns" on the panel when novaReady is false.
            buf.writeVarInt(m.novaRemainSecs);
            buf.writeDouble(m.vsSoulboundBonus);
            buf.writeDouble(m.fromSoulboundVuln);
        },
        buf -> new S2COpenCursedPath(buf.readBoolean(), buf.readVarInt(), buf.readVarInt(),
            buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readVarInt(),
            buf.readBoolean(), buf.readVarInt(), buf.readDouble(), buf.readDouble()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2COpenCursedPath msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The distribution check means the client-only handler class is reached only on a
            // client.
            if (FMLEnvironment.dist == Dist.CLIENT) ClientHandlers.openCursedPath(msg);
        });
    }
}
