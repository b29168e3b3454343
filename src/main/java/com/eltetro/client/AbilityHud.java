package com.eltetro.client;

import com.eltetro.SBRef;
import com.eltetro.net.S2CHudSync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * In-game ability HUD: cooldown fill pips (bottom-right), a soul-status
 * cluster, and the partner name. Reads the last S2CHudSync; if the client
 * has no data or data is stale, it draws nothing (never an empty box).
 */
@EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
public final class AbilityHud {

    private AbilityHud() {
    }

    @SubscribeEvent
    public static void onRegisterLayers(RegisterGuiLayersEvent event) {
        // Registered above every other layer, so the HUD draws over vanilla elements.
        event.registerAboveAll(SBRef.id("ability_hud"), (g, deltaTracker) -> {
            // Any exception is caught so one bad sync or font call cannot take down the frame.
            try {
                render(g);
            } catch (Throwable ignored) {
                // the HUD must never break a frame
            }
        });
    }

    private static void render(GuiGraphics g) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing draws while an open screen covers the game or the GUI is hidden with F1.
        if (mc.player == null || mc.options.hideGui || mc.screen != null) return;

        // Low-health vignette: pulsing red edge when <=30% hp. Threat feedback.
        lowHealthVignette(g, mc);

        S2CHudSync s = ClientHudState.get();
        // The vignette is drawn before this check, so low-health feedback still shows without a
        // soul or with stale data.
        if (s == null || !s.hasSoul() || ClientHudState.stale()) return;

        int w = g.guiWidth();
        int h = g.guiHeight();
        long t = System.currentTimeMillis();
        // Pips anchor just right of the hotbar (hotbar spans ±91px).
        int px = w / 2 + 100;
        // The ultimate pip sits 21px above the minor pip: 18px of pip plus a 3px gap.
        int pyU = h - 42;                 // Ultimate pip
        int pyM = h - 21;                 // Minor pip (below ult)
        pip(g, mc, px, pyU, "U", s.tierRgb(), s.ultReady(),   s.ultFrac(),   s.ultSecs(),
                ClientHudState.ultReadyFlashAgeMs(), t);
        pip(g, mc, px, pyM, "M", 0x9BD6FF,    s.minorReady(), s.minorFrac(), s.minorSecs(),
                ClientHudState.minorReadyFlashAgeMs(), t);

        // 18px pip plus a 3px gap, so the chips start just right of the pips.
        int statusX = px + 21;
        statusCluster(g, mc, s, statusX, pyU, t);
        if (!s.partnerName().isEmpty()) {
            int col = s.partnerNear() ? 0xFFB98CFF : 0xFF6A5A8C;
            // Drawn 12px above the ultimate pip, just above its top edge.
            g.drawString(mc.font, "⚭ " + s.partnerName(), px - 2, pyU - 12, col, true);
        }
    }

    private static void statusCluster(GuiGraphics g, Minecraft mc, S2CHudSync s, int x, int y, long t) {
        // Prestige stars. Earned-but-unspent stars breathe; the player knows at a
        // glance the panel has something to give.
        if (s.prestige() > 0) {
            // With unspent stars this shows "free/total", e.g. "✦ 2/5"; otherwise only the total.
            String tag = s.freeStars() > 0
                    ? "✦ " + s.freeStars() + "/" + s.prestige()
                    : "✦ " + s.prestige();
            int col = s.freeStars() > 0
                    ? withAlpha(0xFFD24A, 0.65f + 0.35f * (0.5f + 0.5f * Mth.sin(t / 240f)))
                    : 0xFFBFA23A;
            // Each chip returns the next y, so the chips stack downward in this order.
            y = chip(g, mc, x, y, tag, col);
        }
        // Milestone chip: AWK from milestone 2 on, EMP at milestone 1.
        int mst = s.milestone();
        if (mst > 0) {
            y = chip(g, mc, x, y, mst >= 2 ? "AWK" : "EMP", mst >= 2 ? 0xFFFFC64A : 0xFFC9A8FF);
        }
        if (s.strain() > 0) {
            y = chip(g, mc, x, y, "⚠ " + s.strain(), 0xFFCF6E86);
        }
        if (s.curseLvl() > 0) {
            // While the curse flares the chip pulses violet; otherwise it stays steady.
            boolean fl = s.curseFlare();
            // The faster 110ms divisor gives a period of about 0.7s, with alpha between 0.6 and
            // 1.0.
            int col = fl ? withAlpha(0xC060FF, 0.6f + 0.4f * (0.5f + 0.5f * Mth.sin(t / 110f)))
                    : 0xFF9A48C8;
            y = chip(g, mc, x, y, fl ? "☠ flare" : "☠ " + s.curseLvl(), col);
        }
    }

    private static int chip(GuiGraphics g, Minecraft mc, int x, int y, String text, int argb) {
        int wpx = mc.font.width(text);
        // The backdrop spans 10px of height for the 9px font; the 11px step leaves a 1px gap
        // between chips.
        g.fill(x - 1, y - 1, x + wpx + 2, y + 9, 0xC0_0E0A1E);
        g.drawString(mc.font, text, x, y, argb, true);
        return y + 11;
    }

    /**
     * One ability pip:
     * [framed square] [vertical fill window] [key letter, plus cooldown seconds]
     * - Not ready: dim frame, translucent fill rises bottom-up, seconds shown.
     * - Ready:     pulsing colored frame, stronger fill, white key letter.
     * - Just-readied: 450ms fading outline in the pip color.
     */
    private static void pip(GuiGraphics g, Minecraft mc, int x, int y, String key, int rgb,
                            boolean ready, float frac, int seconds, long readyFlashAge, long now) {
        int size = 18;                                   // big enough to read in peripheral vision
        g.fill(x, y, x + size, y + size, 0xF0_0E0A1E);

        // Vertical fill window: rises bottom-up as cooldown progress accrues.
        // Inset by 1 px on each side so the frame stays visible.
        int fh = Math.round((size - 2) * Mth.clamp(frac, 0f, 1f));
        if (fh > 0) {
            // The alpha byte replaces any alpha in rgb: 0xCC when ready, 0x66 on cooldown.
            int fill = (ready ? 0xCC : 0x66) << 24 | (rgb & 0xFFFFFF);
            g.fill(x + 1, y + size - 1 - fh, x + size - 1, y + size - 1, fill);
        }

        // Frame. Pulses in the pip color when ready; on-cooldown frame stays dim
        // so a glance still distinguishes ready from not.
        float pulse = ready ? (0.5f + 0.5f * Mth.sin(now / 180f)) : 0f;
        int border = ready ? withAlpha(rgb, 0.55f + 0.45f * pulse) : 0xFF_3D3068;
        g.fill(x,            y,             x + size,     y + 1,        border);
        g.fill(x,            y + size - 1,  x + size,     y + size,     border);
        g.fill(x,            y,             x + 1,        y + size,     border);
        g.fill(x + size - 1, y,             x + size,     y + size,     border);

        // Ready-just-now outline flash fades linearly over 450ms.
        if (readyFlashAge >= 0 && readyFlashAge < 450) {
            // Linear fade, e.g. an age of 225ms gives alpha 127.
            int a = (int) (0xFF * (1f - readyFlashAge / 450f));
            int c = (a << 24) | (rgb & 0xFFFFFF);
            // The outline sits one pixel outside the frame, leaving a 1px gap around the pip.
            g.fill(x - 2, y - 2, x + size + 2, y - 1,        c);
            g.fill(x - 2, y + size + 1, x + size + 2, y + size + 2, c);
            g.fill(x - 2, y - 2, x - 1, y + size + 2,        c);
            g.fill(x + size + 1, y - 2, x + size + 2, y + size + 2, c);
        }

        // State glyph. The key letter turns white when ready; on cooldown the
        // seconds are drawn below it.
        int keyCol = ready ? 0xFFFFFFFF : 0xFF_8B7FB0;
        g.drawCenteredString(mc.font, key, x + size / 2, y + 2, keyCol);
        if (!ready) {
            int secCol = 0xFFE0DAF5;
            g.drawCenteredString(mc.font, String.valueOf(seconds), x + size / 2, y + size - 9, secCol);
        }
    }

    private static int withAlpha(int rgb, float a) {
        // The clamp keeps alpha within one byte, so out-of-range input cannot bleed into the color
        // bits.
        int ai = Mth.clamp((int) (a * 255f), 0, 255);
        return (ai << 24) | (rgb & 0xFFFFFF);
    }

    /** Pulsing red edge vignette when the local player is below 30% HP. */
    private static void lowHealthVignette(GuiGraphics g, Minecraft mc) {
        if (mc.player == null || mc.player.isCreative() || mc.player.isSpectator()) return;
        float max = mc.player.getMaxHealth();
        if (max <= 0) return;
        float frac = mc.player.getHealth() / max;
        // Creative and spectator players are excluded above, since health does not threaten them.
        if (frac > 0.30f) return;
        // Severity: 0 at 30%, 1 at 0%. Pulse modulates alpha.
        float sev = 1f - Mth.clamp(frac / 0.30f, 0f, 1f);
        float pulse = 0.5f + 0.5f * Mth.sin(System.currentTimeMillis() / 250f);
        // Peak alpha is 72, reached at 0 HP and full pulse; the minimum factor is 0.55 of that.
        int alpha = (int) (72f * sev * (0.55f + 0.45f * pulse));
        int col = (Mth.clamp(alpha, 0, 255) << 24) | 0x991212;
        int w = g.guiWidth(), h = g.guiHeight();
        // The band is at least 24px, and one sixth of the height on tall screens.
        int band = Math.max(24, h / 6);
        // Four edge gradients (top, bottom, left, right).
        g.fillGradient(0, 0, w, band, col, 0);
        g.fillGradient(0, h - band, w, h, 0, col);
        g.fillGradient(0, 0, band, h, col, 0);
        g.fillGradient(w - band, 0, w, h, 0, col);
    }
}
