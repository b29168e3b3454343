/*
 * Carries a thirteen-field snapshot of the bound soul from server to client and, on a client,
 * passes the whole record to ClientHandlers.openSoulInfo. Encoding writes booleans as single bytes
 * and every count as a VarInt, in record-component order. Decoding reads them back in the same
 * order. xpToNext is computed on the receiving side from the received fields rather than sent.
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

/** Server → client: opens the Soul Info panel with a snapshot of the bound
 *  soul's state. Remaining times are in whole seconds; xpToNext is derived
 *  from the other fields. */
public record S2COpenSoulInfo(
        boolean minorReady, boolean ultimateReady,
        int minorRemainSecs, int ultimateRemainSecs,
        int level, int xp, int xpInLevel, int xpPerLevel, boolean maxLevel,
        int prestige, int prestigeXp, int prestigeCost,
        int constellation) implements CustomPacketPayload {

    public static final Type<S2COpenSoulInfo> TYPE =
            new Type<>(SBRef.id("open_soul_info"));

    public static final StreamCodec<FriendlyByteBuf, S2COpenSoulInfo> STREAM_CODEC =
            StreamCodec.of(
                    (buf, m) -> {
                        // Order matters: maxLevel sits between xpPerLevel and prestige, so the
                        // reader's readBoolean for it must stay in that same position.
                        buf.writeBoolean(m.minorReady); buf.writeBoolean(m.ultimateReady);
                        buf.writeVarInt(m.minorRemainSecs); buf.writeVarInt(m.ultimateRemainSecs);
                        buf.writeVarInt(m.level); buf.writeVarInt(m.xp);
                        buf.writeVarInt(m.xpInLevel); buf.writeVarInt(m.xpPerLevel);
                        buf.writeBoolean(m.maxLevel);
                        buf.writeVarInt(m.prestige); buf.writeVarInt(m.prestigeXp);
                        buf.writeVarInt(m.prestigeCost); buf.writeVarInt(m.constellation);
                    },
                    buf -> new S2COpenSoulInfo(
                            buf.readBoolean(), buf.readBoolean(),
                            buf.readVarInt(), buf.readVarInt(),
                            buf.readVarInt(), buf.readVarInt(),
                            buf.readVarInt(), buf.readVarInt(), buf.readBoolean(),
                            buf.readVarInt(), buf.readVarInt(),
                            buf.readVarInt(), buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** XP still needed to reach the next level; 0 at max level. */
    public int xpToNext() {
        // Example: xpPerLevel 100 and xpInLevel 30 give 70; if xpInLevel is 120, the max clamps
        // the result to 0, and maxLevel true gives 0 whatever the other values are.
        return maxLevel ? 0 : Math.max(0, xpPerLevel - xpInLevel);
    }

    public static void handle(S2COpenSoulInfo msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The client-only handler is reached only in a client distribution, on the main
            // thread.
            if (FMLEnvironment.dist == Dist.CLIENT) ClientHandlers.openSoulInfo(msg);
        });
    }
}
