// Stand-in for net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent, which this project cannot fetch.
package net.neoforged.neoforge.client.event;

import java.util.Arrays;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final Options options = Minecraft.getInstance().options;

    /** Adds the mapping to the options' key mappings, where the game (and KeyMapping.hostPress) looks for them. */
    public void register(KeyMapping key) {
        KeyMapping[] a = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
        a[a.length - 1] = key;
        options.keyMappings = a;
    }
}
