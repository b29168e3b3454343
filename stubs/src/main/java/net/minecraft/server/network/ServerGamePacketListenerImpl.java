// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl, which this project cannot fetch.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BiConsumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection. There is no wire: sent packets are kept (the last 64) and handed to the host hook. */
public class ServerGamePacketListenerImpl {
    /** Host hook: sees every vanilla packet sent to a player. */
    public static BiConsumer<ServerPlayer, Packet<?>> packetSink = (p, packet) -> { };
    public final ServerPlayer player;
    private final Deque<Packet<?>> sent = new ArrayDeque<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) {
        if (sent.size() == 64) sent.removeFirst();
        sent.addLast(packet);
        packetSink.accept(player, packet);
    }
}
