// Stand-in for net.minecraft.client.Options, which this project cannot fetch.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /** The registered key mappings (RegisterKeyMappingsEvent appends to it, as NeoForge does). */
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
