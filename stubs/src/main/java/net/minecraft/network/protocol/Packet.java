// Stand-in for net.minecraft.network.protocol.Packet, which this project cannot fetch.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A vanilla packet; the stand-in's connection drops it unread. */
public interface Packet<T extends PacketListener> { }
