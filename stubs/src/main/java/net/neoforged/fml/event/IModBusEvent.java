// Stand-in for net.neoforged.fml.event.IModBusEvent: marks events that are posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent { }
