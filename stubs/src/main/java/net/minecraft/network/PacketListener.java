// Stand-in for net.minecraft.network.PacketListener, which this project cannot fetch.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public interface PacketListener {
    PacketFlow flow();
}
