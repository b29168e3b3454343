// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput, which this project cannot fetch.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);
}
