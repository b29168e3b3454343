// Stand-in for net.minecraft.network.PacketListener, which this project cannot fetch.
package net.minecraft.network;

/**
 * No methods here, unlike Minecraft's listener interface.
 */
public interface PacketListener { }
