/*
 * A Button that paints itself with the SbUi palette. It has three looks: disabled, hovered or
 * focused while active, and idle. Its accent colour is used only in the hot state, for the stroke
 * and a top strip. accent() returns the button so that callers can chain it after of().
 */
package com.eltetro.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A compact dark button whose stroke and top strip take the accent colour on hover.
 */
public class SbButton extends Button {

    private int accent = SbUi.ACCENT;

    public SbButton(int x, int y, int w, int h, Component msg, OnPress onPress) {
        super(x, y, w, h, msg, onPress, DEFAULT_NARRATION);
    }

    public SbButton accent(int rgb) {
        // Any alpha passed in is replaced with full opacity: 0x9B5CFF becomes 0xFF9B5CFF.
        this.accent = 0xFF000000 | (rgb & 0xFFFFFF);
        return this;
    }

    public static SbButton of(int x, int y, int w, int h, String text, OnPress onPress) {
        return new SbButton(x, y, w, h, Component.literal(text), onPress);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        // hot requires active, so a disabled button never shows the accent, even when hovered or
        // focused.
        boolean hot = isHoveredOrFocused() && active;
        int body = !active ? 0xFF161326 : (hot ? 0xFF2A2050 : 0xFF1C1738);
        g.fill(x, y, x + w, y + h, body);
        // 1px stroke, accent on hover
        int st = !active ? SbUi.STROKE : (hot ? accent : SbUi.STROKE);
        g.fill(x, y, x + w, y + 1, st);
        g.fill(x, y + h - 1, x + w, y + h, st);
        g.fill(x, y, x + 1, y + h, st);
        g.fill(x + w - 1, y, x + w, y + h, st);
        // The strip reuses the accent's RGB with alpha 0x50, one pixel high, just inside the
        // stroke.
        if (hot) g.fill(x + 1, y + 1, x + w - 1, y + 2, 0x50000000 | (accent & 0xFFFFFF));
        int textCol = !active ? SbUi.TEXT_FAINT : (hot ? 0xFFFFFFFF : SbUi.TEXT);
        // Offsetting by (h - 8) / 2 centres the 8px glyph height; for a 16px button the text
        // starts 4px down.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + w / 2, y + (h - 8) / 2, textCol);
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput out) {
        this.defaultButtonNarrationText(out);
    }
}
