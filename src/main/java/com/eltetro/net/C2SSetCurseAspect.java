/*
 * Carries a player's aspect choice to the server as a single varint ordinal. On the main thread,
 * handle ignores players that are not server players and ordinals out of range, applies the
 * aspect, then reopens the panel so the client receives a fresh snapshot.
 */
package com.eltetro.net;

import com.eltetro.SBRef;
import com.eltetro.curse.CurseAspect;
import com.eltetro.curse.CursedPath;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SSetCurseAspect(int aspectOrdinal) implements CustomPacketPayload {
    public static final Type<C2SSetCurseAspect> TYPE = new Type<>(SBRef.id("set_curse_aspect"));
    public static final StreamCodec<FriendlyByteBuf, C2SSetCurseAspect> STREAM_CODEC =
        StreamCodec.of((buf, m) -> buf.writeVarInt(m.aspectOrdinal),
            buf -> new C2SSetCurseAspect(buf.readVarInt()));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SSetCurseAspect msg, IPayloadContext ctx) {
        // enqueueWork moves the change onto the main game thread before player state is touched.
        ctx.enqueueWork(() -> {
            Player p = ctx.player();
            if (!(p instanceof ServerPlayer sp)) return;
            CurseAspect[] all = CurseAspect.values();
            // The ordinal comes from the client as any int; client and server must list
            // CurseAspect values in the same order, since only the index is sent.
            if (msg.aspectOrdinal < 0 || msg.aspectOrdinal >= all.length) return;
            CursedPath.setAspect(sp, all[msg.aspectOrdinal]);
            // The panel changes only with the fresh snapshot sent back here.
            CursedPath.openPanel(sp);
        });
    }
}
