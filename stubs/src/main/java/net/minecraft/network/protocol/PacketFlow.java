// Stand-in for net.minecraft.network.protocol.PacketFlow, which this project cannot fetch.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
