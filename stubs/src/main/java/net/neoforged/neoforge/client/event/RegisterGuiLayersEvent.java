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

    private final List<NamedLayer> layers;

    /** Registers into the client's HUD (Minecraft.getInstance().guiLayers). */
    public RegisterGuiLayersEvent() { this(Minecraft.getInstance().guiLayers); }

    public RegisterGuiLayersEvent(List<NamedLayer> layers) { this.layers = layers; }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) { add(layers.size(), id, layer); }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).name().equals(id)) return i;
        throw new IllegalArgumentException("Attempted to order against an unregistered layer " + id);
    }

    private void add(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        for (NamedLayer l : layers) if (l.name().equals(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        layers.add(index, new NamedLayer(id, layer));
    }
}
