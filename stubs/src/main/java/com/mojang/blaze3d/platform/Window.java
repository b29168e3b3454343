// Stand-in for com.mojang.blaze3d.platform.Window: just the GUI-scaled size (no real window).
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * The size is fixed at 960×540; the real Window reports the live window's scaled size.
     */
    private int guiScaledWidth = 960, guiScaledHeight = 540;

    public int getGuiScaledWidth() { return guiScaledWidth; }
    public int getGuiScaledHeight() { return guiScaledHeight; }
}
