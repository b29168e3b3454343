// Stand-in for net.neoforged.neoforge.client.event.ComputeFovModifierEvent, which this project cannot fetch.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class ComputeFovModifierEvent extends Event {
    private float newFovModifier;

    public ComputeFovModifierEvent(Player player, float fovModifier) { this.newFovModifier = fovModifier; }

    public float getNewFovModifier() { return newFovModifier; }
    public void setNewFovModifier(float newFovModifier) { this.newFovModifier = newFovModifier; }
}
