// Stand-in for net.minecraft.client.gui.narration.NarratableEntry, which this project cannot fetch.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    void updateNarration(NarrationElementOutput output);
}
