// Stand-in for net.neoforged.neoforge.server.ServerLifecycleHooks, which this project cannot fetch.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host hook: the running server, or null once it stopped. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
