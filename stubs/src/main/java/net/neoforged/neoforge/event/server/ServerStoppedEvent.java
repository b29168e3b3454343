// Stand-in for net.neoforged.neoforge.event.server.ServerStoppedEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) { super(server); }
}
