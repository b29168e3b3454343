package com.eltetro.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Shared UI style + chrome helpers for the Soulbound screens: a screen wash,
 * a layered panel (base fill + rim + top sheen + animated bottom bloom + corner
 * accents), hairline dividers, inset slots, bars and wrapped text, with a
 * violet accent palette.
 */
public final class SbUi {

    private SbUi() {}

    // ---------------------------------------------------------------- palette ---------------------------------------------------------------- //

    /** Full-screen wash (top -> bottom). */
    public static final int BG_TOP     = 0xE8090714;
    public static final int BG_BOTTOM  = 0xF2120C22;

    /** Panel fill gradient (top -> bottom). */
    public static final int PANEL_TOP     = 0xFF1A1330;
    public static final int PANEL_BOT     = 0xFF0E0A1E;
    public static final int STROKE        = 0xFF3D3068;
    public static final int STROKE_HI      = 0xFF6A55A8;
    /** Soul violet — the accent. */
    public static final int ACCENT        = 0xFFB98CFF;
    public static final int TITLE         = 0xFFF3E8FF;
    public static final int TEXT          = 0xFFE6DAFF;
    public static final int TEXT_DIM      = 0xFFA99BD4;
    public static final int TEXT_FAINT    = 0xFF77689E;

    /** Background behind a screen: a full vertical gradient plus faint darker
     *  bands at the top and bottom edges. */
    public static void screenWash(GuiGraphics g, int w, int h) {
        g.fillGradient(0, 0, w, h, BG_TOP, BG_BOTTOM);
        // subdued darker bands along the top and bottom edges
        g.fillGradient(0, 0, w, 40, 0x40000000, 0x00000000);
        g.fillGradient(0, h - 40, w, h, 0x00000000, 0x50000000);
    }

    /** The full panel chrome: a base gradient, a rim, a faint inner frame, a top
     *  sheen, a pulsing violet line near the bottom, and an accent mark on two
     *  diagonal corners. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // base fill
        g.fillGradient(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_TOP, PANEL_BOT);

        // outer rim
        rect(g, x, y, w, h, STROKE);
        // faint inner frame, inset — gives the panel a second edge
        rect(g, x + 1, y + 1, w - 2, h - 2, 0x22FFFFFF);

        // top sheen: a bright glint across the crown
        g.fillGradient(x + 2, y + 2, x + w - 2, y + 10, 0x28FFFFFF, 0x00000000);

        // bottom bloom — alpha pulses over time
        float pulse = 0.5f + 0.5f * Mth.sin(Util.getMillis() / 500f);
        // pulse runs 0..1, so alpha swings between 64 and 224, a full cycle every about 3.1
        // seconds (2π·500 ms).
        int glow = (int) (64 + 160 * pulse);
        // Alpha sits in the top byte; the RGB matches ACCENT without its alpha.
        g.fill(x + 6, y + h - 3, x + w - 6, y + h - 2, (glow << 24) | 0xB98CFF);

        // accent marks at the top-left and bottom-right corners
        g.fill(x, y, x + 3, y + 1, ACCENT);
        g.fill(x + w - 3, y + h - 1, x + w, y + h, ACCENT);
    }

    /** A horizontal hairline (section divider). */
    public static void hairline(GuiGraphics g, int x1, int y, int x2) {
        g.fillGradient(x1, y, x2, y + 1, 0x00FFFFFF, 0x33FFFFFF);
        // A second pass tints the left half violet on top of the white fade.
        g.fillGradient(x1, y, (x1 + x2) / 2, y + 1, 0x33B98CFF, 0x11B98CFF);
    }

    /** A faint vertical hairline (section separator / rail). */
    public static void vline(GuiGraphics g, int x, int y1, int y2) {
        g.fill(x, y1, x + 1, y2, 0x1EFFFFFF);
        // Violet tint fades over the top half only, like hairline's left half.
        g.fillGradient(x, y1, x + 1, (y1 + y2) / 2, 0x33B98CFF, 0x0FB98CFF);
    }

    /** A vertical meter that fills bottom-up, with optional segment ticks. */
    public static void vbar(GuiGraphics g, int x, int y, int w, int h, float frac,
                            int fillColor, int bg, int segments) {
        frac = Mth.clamp(frac, 0f, 1f);
        g.fill(x, y, x + w, y + h, bg);
        // Rounded, so a small non-zero fraction may still draw nothing: h=20, frac 0.02 gives 0.
        int fh = Math.round(h * frac);
        if (fh > 0) {
            int top = y + h - fh;
            g.fillGradient(x, top, x + w, y + h, brighten(fillColor, 1.30f), fillColor);
            g.fill(x, top, x + w, top + 1, 0x88FFFFFF);          // bright leading edge
        }
        // notch ticks across the rail
        for (int i = 1; i < segments; i++) {
            // Ticks are placed by rounding, so with h=10 and 3 segments they fall at y+3 and y+7.
            int ty = y + Math.round(h * ((float) i / segments));
            g.fill(x, ty, x + w, ty + 1, 0x66000000);
        }
        rect(g, x, y, w, h, STROKE);
    }

    /**
     * Inventory-style item slot around a 16×16 icon at {@code (x,y)}: a dark
     * sunken well with a 1px stroke. Draw the item right after.
     */
    public static void slot(GuiGraphics g, int x, int y) {
        g.fill(x - 3, y - 3, x + 19, y + 19, STROKE);                  // 1px stroke
        g.fillGradient(x - 2, y - 2, x + 18, y + 18, 0xFF0B0918, 0xFF141026);
        g.fill(x - 2, y - 2, x + 18, y - 1, 0x33FFFFFF);               // top inner bevel
    }

    /** Header text with a fading underline in the same colour. */
    public static void header(GuiGraphics g, Font font, Component text, int x, int y, int color) {
        g.drawString(font, text, x, y, color, false);
        int wpx = font.width(text);
        g.fillGradient(x, y + 10, x + wpx, y + 11, color, color & 0x00FFFFFF);
    }

    /** Draws a compact {@code KEY  VALUE} line, the value right after the key. */
    public static void kv(GuiGraphics g, Font font, int x, int y, String k, String v, int valueColor) {
        int lx = g.drawString(font, Component.literal(k + "  "), x, y, TEXT_FAINT, false);
        g.drawString(font, Component.literal(v), lx, y, valueColor, false);
    }

    /** Horizontal bar filled left to right (no number — caller draws it). */
    public static void bar(GuiGraphics g, int x, int y, int w, int h, float frac,
                           int fillColor, int bg) {
        frac = Mth.clamp(frac, 0f, 1f);
        int fw = Math.round(w * frac);
        g.fill(x, y, x + w, y + h, bg);
        if (fw > 0) {
            g.fillGradient(x, y, x + fw, y + h, brighten(fillColor, 1.25f), fillColor);
            g.fill(x, y, x + fw, y + 1, 0x66FFFFFF);             // top highlight
        }
        rect(g, x, y, w, h, STROKE);
    }

    private static void rect(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.fill(x, y, x + w, y + 1, c);
        g.fill(x, y + h - 1, x + w, y + h, c);
        g.fill(x, y, x + 1, y + h, c);
        g.fill(x + w - 1, y, x + w, y + h, c);
    }

    /** Simple word-wrap on spaces to at most {@code wrap} px per line. */
    public static List<String> wrapPlain(Font font, String text, int wrap) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String word : text.split(" ")) {
            // Repeated or leading spaces give empty pieces, which are skipped, so spacing
            // collapses to one space.
            if (word.isEmpty()) continue;
            String test = cur.length() == 0 ? word : cur + " " + word;
            // A single word wider than wrap still takes its own line rather than being split, so a
            // line may exceed wrap.
            if (font.width(test) > wrap && cur.length() > 0) {
                out.add(cur.toString());
                cur = new StringBuilder(word);
            } else {
                cur.setLength(0);
                cur.append(test);
            }
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    /**
     * Word-wraps {@code text} to {@code wrap} px and draws it as plain lines
     * starting at {@code (x, y)} in a single color, {@code lineH} apart, then
     * truncates the final visible line with an ellipsis if there are more than
     * {@code maxLines}. Returns the y just past the last line.
     */
    public static int flow(GuiGraphics g, Font font, String text, int x, int y,
                           int wrap, int color, int lineH, int maxLines) {
        List<String> lines = wrapPlain(font, text, wrap);
        // At least one line is drawn even if maxLines is 0 or negative; empty text draws nothing
        // and returns y.
        int shown = Math.min(lines.size(), Math.max(1, maxLines));
        for (int i = 0; i < shown; i++) {
            String s = lines.get(i);
            // Only the last shown line is cut, and only when more lines were dropped.
            if (i == shown - 1 && lines.size() > shown) {
                while (s.length() > 1 && font.width(s + "…") > wrap) s = s.substring(0, s.length() - 1);
                s = s.trim() + "…";
            }
            g.drawString(font, Component.literal(s), x, y, color, false);
            y += lineH;
        }
        return y;
    }

    /** Scales the RGB channels of an ARGB colour by {@code f}, capped at 255; alpha is kept. */
    public static int brighten(int argb, float f) {
        int a = argb >>> 24;
        // Each channel is capped at 255 so it can't spill into the next; e.g. 0xC0 × 1.3 = 249,
        // 0xD0 × 1.3 → 255.
        int r = Math.min(255, (int) (((argb >> 16) & 0xFF) * f));
        int gg = Math.min(255, (int) (((argb >> 8) & 0xFF) * f));
        int b = Math.min(255, (int) ((argb & 0xFF) * f));
        return (a << 24) | (r << 16) | (gg << 8) | b;
    }
}
