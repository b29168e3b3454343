/*
 * Draws a centered panel from a server snapshot and branches on whether the player is cursed.
 * Uncursed, it shows only explanatory text and a Close button. Cursed, it shows level, stat
 * bonuses, the Cursed Nova timer, the Soulbound modifiers, and one row per CurseAspect with a
 * Select button. A click only sends the chosen ordinal to the server and changes nothing locally;
 * update then swaps in the reply's snapshot and rebuilds the buttons. init and renderCursed
 * compute row positions with the same formula, so buttons stay aligned with their rows.
 */
package com.eltetro.client.screen;

import com.eltetro.curse.CurseAspect;
import com.eltetro.net.C2SSetCurseAspect;
import com.eltetro.net.S2COpenCursedPath;
import com.eltetro.net.SBNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The Cursed Path panel. When uncursed it explains what the path offers and costs;
 *  when cursed it shows the current stats and Cursed Nova state, and lets the player
 *  choose an aspect. */
public class CursedPathScreen extends Screen {

    private static final int ACCENT = 0xFFC060FF;
    /**
     * Not final because update replaces it; init and every render pass read the current value.
     */
    private S2COpenCursedPath snap;
    /**
     * Top-left corner of the panel, recomputed in init so it follows the window size.
     */
    private int px, py;
    /**
     * Panel size in pixels; on a 640-wide window px = (640 - 360) / 2 = 140.
     */
    private static final int PW = 360, PH = 380;
    // Aspect rows start this far below the panel top, one row per aspect.
    private static final int ASPECT_TOP = 172;
    /**
     * Row i starts at py + 172 + 44*i, so the third row (i = 2) is at py + 260; init and
     * renderCursed must keep using this same formula.
     */
    private static final int ROW_H = 44;

    public CursedPathScreen(S2COpenCursedPath snap) {
        super(Component.literal("The Cursed Path"));
        this.snap = snap;
    }

    /** Swaps the snapshot behind an already-open panel and re-syncs widgets. */
    public void update(S2COpenCursedPath fresh) {
        // rebuildWidgets clears the widgets and runs init again, so the Current/Select labels and
        // disabled states follow the new aspectOrdinal.
        this.snap = fresh;
        this.rebuildWidgets();
    }

    /**
     * Returning false keeps a singleplayer world running while the panel is open.
     */
    @Override public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        this.px = (this.width - PW) / 2;
        this.py = (this.height - PH) / 2;
        // Aspect buttons exist only in the cursed state; the uncursed panel gets Close alone.
        if (this.snap.cursed()) {
            CurseAspect[] aspects = CurseAspect.values();
            for (int i = 0; i < aspects.length; i++) {
                CurseAspect a = aspects[i];
                int by = this.py + ASPECT_TOP + (i * ROW_H);
                boolean current = a.ordinal() == this.snap.aspectOrdinal();
                // The button's right edge sits 20 px inside the panel: with PW 360 its x is px +
                // 282.
                SbButton btn = SbButton.of(this.px + PW - 20 - 58, by, 58, 14,
                        current ? "Current" : "Select", b -> this.select(a))
                    .accent(ACCENT);
                // Disabling the current aspect's button stops the same choice from being sent
                // again.
                btn.active = !current;
                this.addRenderableWidget(btn);
            }
        }
        // Close: present in both states.
        this.addRenderableWidget(SbButton.of(this.px + PW / 2 - 44, this.py + PH - 22, 88, 16,
            "Close", b -> this.onClose()));
    }

    private void select(CurseAspect a) {
        // Only the ordinal travels; the displayed aspect changes when the server's fresh snapshot
        // arrives.
        SBNetwork.toServer(new C2SSetCurseAspect(a.ordinal()));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        SbUi.screenWash(g, this.width, this.height);
        SbUi.panel(g, this.px, this.py, PW, PH);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // super.render paints the background and widgets first, so the text drawn after it lands
        // on top.
        super.render(g, mx, my, pt);
        int ex = this.px + 12;
        int ey = this.py + 12;
        g.drawString(this.font, Component.literal("\u2620 THE CURSED PATH").withStyle(ChatFormatting.BOLD),
            ex, ey, ACCENT, false);
        SbUi.hairline(g, ex, ey + 12, this.px + PW - 12);

        if (this.snap.cursed()) {
            this.renderCursed(g);
        } else {
            this.renderUncursed(g);
        }
    }

    /** What the path offers and what it costs, for a player who is not cursed. */
    private void renderUncursed(GuiGraphics g) {
        int lx = this.px + 12;
        int ly = this.py + 36;
        g.drawString(this.font, Component.literal("Not cursed.").withStyle(ChatFormatting.WHITE),
            lx, ly, SbUi.TEXT, false);
        ly += 16;
        // flow's return value becomes the next y, so each paragraph starts below the previous
        // wrapped block.
        ly = SbUi.flow(g, this.font,
            "The Cursed Path is a permanent, item-independent alternative for a soul that has reached"
                + " its lifetime bind limit: a stat kit that grows with curse level, Soul Siphon healing on"
                + " every kill, bonus damage against Soulbound players, Curse Sight, and Cursed Nova on the"
                + " Ultimate key \u2014 no item needed.",
            lx, ly, PW - 24, SbUi.TEXT_DIM, 11, 6);
        ly += 8;
        ly = SbUi.flow(g, this.font,
            "The cost: a growing max-health penalty, periodic curse flares, extra damage taken from"
                + " Soulbound players, and no binding an ordinary item while cursed. A Cleansing Chalice is"
                + " the only way back.",
            lx, ly, PW - 24, 0xFFCF6E86, 11, 5);
        ly += 12;
        g.drawString(this.font, Component.literal("Bind past your altar's lifetime limit to accept it.")
            .withStyle(ChatFormatting.ITALIC), lx, ly, SbUi.TEXT_FAINT, false);
    }

    /** Curse level, stat bonuses and penalty, Cursed Nova state, and the aspect list. */
    private void renderCursed(GuiGraphics g) {
        int lx = this.px + 12;
        int ly = this.py + 34;
        g.drawString(this.font, Component.literal("Level " + this.snap.level() + " / " + this.snap.maxLevel())
            .withStyle(ChatFormatting.BOLD), lx, ly, SbUi.TITLE, false);
        ly += 16;

        SbUi.kv(g, this.font, lx, ly, "Armor", pct(this.snap.armorBonus()), 0xFF9BD6FF);
        ly += 11;
        SbUi.kv(g, this.font, lx, ly, "Damage", pct(this.snap.damageBonus()), 0xFFE0635B);
        ly += 11;
        SbUi.kv(g, this.font, lx, ly, "Speed", pct(this.snap.speedBonus()), 0xFF63E06E);
        ly += 11;
        // The penalty is in half-heart health points, so 5.0 is shown as "-2.5 hearts".
        SbUi.kv(g, this.font, lx, ly, "Max Health",
            String.format("-%.1f hearts", this.snap.healthPenalty() / 2.0), 0xFFCF6E86);
        ly += 17;
        String novaText = this.snap.novaReady() ? "Ready" : this.snap.novaRemainSecs() + "s";
        int novaCol = this.snap.novaReady() ? 0xFF63E06E : 0xFFE0635B;
        g.drawString(this.font, Component.literal("Cursed Nova"), lx, ly, ACCENT, false);
        g.drawString(this.font, Component.literal(novaText),
            (this.px + PW - 20) - this.font.width(novaText), ly, novaCol, false);
        ly += 16;
        SbUi.hairline(g, lx, ly, this.px + PW - 12);
        ly += 9;
        double vs = this.snap.vsSoulboundBonus();
        double from = this.snap.fromSoulboundVuln();
        // Both values are fractions; 0.25 becomes "+25%", and %% prints a literal percent sign.
        SbUi.flow(g, this.font,
            String.format("vs Soulbound: +%.0f%% damage dealt to them, +%.0f%% damage taken from them.",
                vs * 100, from * 100),
            lx, ly, PW - 24, SbUi.TEXT_FAINT, 10, 2);

        // The header sits 16 px above the first aspect row.
        SbUi.header(g, this.font, Component.literal("CHOOSE YOUR ASPECT"), lx, this.py + ASPECT_TOP - 16,
            SbUi.ACCENT);
        CurseAspect[] aspects = CurseAspect.values();
        for (int i = 0; i < aspects.length; i++) {
            CurseAspect a = aspects[i];
            int rowY = this.py + ASPECT_TOP + (i * ROW_H);
            boolean current = a.ordinal() == this.snap.aspectOrdinal();
            if (current) {
                // Highlight behind the selected aspect's row.
                g.fill(this.px + 8, rowY - 3, this.px + PW - 8, rowY + ROW_H - 8, 0x30C060FF);
            }
            g.drawString(this.font, Component.literal(a.displayName), this.px + 14, rowY,
                current ? ACCENT : SbUi.TEXT, false);
            // The 260 px wrap width ends the text at px + 274, short of the button at px + 282.
            SbUi.flow(g, this.font, a.blurb + aspectStatNote(a), this.px + 14, rowY + 11, 260,
                SbUi.TEXT_DIM, 9, 3);
        }
    }

    /** Stat bonus suffix for aspects that carry one, otherwise empty. */
    private static String aspectStatNote(CurseAspect a) {
        // Only RAVENER and WRAITH get a suffix; every other aspect gets an empty string.
        String s;
        switch (a) {
            case RAVENER:
                s = " (+15% attack damage)";
                break;
            case WRAITH:
                s = " (+12% movement speed)";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /** "+N%" for a stored fraction. */
    private static String pct(double bonus) {
        // %.0f rounds to a whole percent, so 0.15 becomes "+15%".
        return String.format("+%.0f%%", bonus * 100.0);
    }

}
