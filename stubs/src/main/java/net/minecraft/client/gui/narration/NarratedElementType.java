// Stand-in for net.minecraft.client.gui.narration.NarratedElementType, which this project cannot fetch.
package net.minecraft.client.gui.narration;

public enum NarratedElementType { TITLE, POSITION, HINT, USAGE }
