// Stand-in for net.minecraft.network.protocol.Packet, which this project cannot fetch.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void handle(T listener);
}
