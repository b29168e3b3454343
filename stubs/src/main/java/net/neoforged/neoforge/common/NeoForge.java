// Stand-in for net.neoforged.neoforge.common.NeoForge, which this project cannot fetch.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game event bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
