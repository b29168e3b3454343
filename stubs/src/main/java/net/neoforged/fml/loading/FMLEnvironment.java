// Stand-in for net.neoforged.fml.loading.FMLEnvironment: the host is a client with its integrated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
    public static final boolean production = false;
}
