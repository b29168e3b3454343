// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl, which this project cannot fetch.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection. There is no wire: sent packets go nowhere. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /**
     * Empty, so the packet is dropped, where vanilla sends it to the client.
     */
    public void send(Packet<?> packet) { }
}
