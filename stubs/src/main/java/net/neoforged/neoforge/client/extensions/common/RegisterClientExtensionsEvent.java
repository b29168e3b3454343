// Stand-in for net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent, which this project cannot fetch.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (ITEMS.containsKey(item)) throw new IllegalStateException("Duplicate client extensions registration for item " + item);
            ITEMS.put(item, extensions);
        }
    }

    /** Stand-in: the items that have client extensions, in registration order. */
    public static Map<Item, IClientItemExtensions> registeredItems() { return ITEMS; }
}
