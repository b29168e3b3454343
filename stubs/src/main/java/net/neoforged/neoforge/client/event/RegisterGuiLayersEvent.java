// Stand-in for net.neoforged.neoforge.client.event.RegisterGuiLayersEvent, which this project cannot fetch.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** One HUD layer and its id (NeoForge keeps these in GuiLayerManager). */
    public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) { }

    /** Registers into the client's HUD. */
    private final List<NamedLayer> layers = Minecraft.getInstance().guiLayers;

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        for (NamedLayer l : layers) if (l.name().equals(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        layers.add(new NamedLayer(id, layer));
    }
}
