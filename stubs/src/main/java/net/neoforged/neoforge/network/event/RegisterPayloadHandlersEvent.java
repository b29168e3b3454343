// Stand-in for net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent, which this project cannot fetch.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Fired on the mod bus once at start-up so mods register their payloads. */
public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    public RegisterPayloadHandlersEvent() {}
    /**
     * Version ignored; NeoForge negotiates it.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
