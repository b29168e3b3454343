/*
 * Shows a server snapshot of the player's constellation ranks and prestige, and lets the player
 * request rank changes. init builds a minus and plus button per node plus a Back button, with each
 * row's y taken from the same ROWS_TOP + i * ROW_H formula that render uses for names and pips. A
 * click only sends an edit packet. The screen changes when update() supplies a new snapshot and
 * rebuilds the widgets, so every enabled state is recomputed from fresh data. The prestige value
 * is the budget and Constellation.spent gives the ranks used.
 */
package com.eltetro.client.screen;

import com.eltetro.net.C2SConstellationEdit;
import com.eltetro.net.S2COpenSoulInfo;
import com.eltetro.net.SBNetwork;
import com.eltetro.soul.Constellation;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Soul Constellation: one row per node with rank pips and -/+ buttons.
 * The total ranks spent are capped by the player's Prestige budget; each
 * click is sent to the server as an edit request.
 */
public class ConstellationScreen extends Screen {

    /**
     * The snapshot is not final because update() replaces it after each server round trip.
     */
    private S2COpenSoulInfo snap;

    /**
     * The panel origin is set in init, so renderBackground and render rely on init having run
     * first.
     */
    private int px, py;

    private static final int PW = 300, PH = 250;
    private static final int ROWS_TOP = 44, ROW_H = 22;
    private static final int BTN = 14;

    public ConstellationScreen(S2COpenSoulInfo snap) {
        super(Component.literal("Soul Constellation"));
        this.snap = snap;
    }

    /** Replace with fresh server data after an edit. */
    public void update(S2COpenSoulInfo fresh) {
        this.snap = fresh;
        // rebuildWidgets clears the widgets and runs init again, which re-centres the panel and
        // recomputes every button's active flag from the new snapshot.
        rebuildWidgets();
    }

    @Override public boolean isPauseScreen() { return false; }

    private int spent() { return Constellation.spent(snap.constellation()); }
    private int budget() { return snap.prestige(); }

    @Override
    protected void init() {
        px = (this.width - PW) / 2;
        py = (this.height - PH) / 2;
        // This is computed once for all rows, so when spent reaches budget every plus button is
        // disabled, even on nodes below their maximum rank.
        boolean canSpend = spent() < budget();
        for (int i = 0; i < Constellation.NODES.length; i++) {
            Constellation.Node node = Constellation.NODES[i];
            int rank = Constellation.rank(snap.constellation(), node);
            int rowY = py + ROWS_TOP + i * ROW_H;
            final int ord = i;
            // With PW 300 and BTN 14, the minus button starts at px+250 and the plus button at
            // px+266, leaving a 2px gap and 20px to the panel's right edge.
            SbButton minus = SbButton.of(px + PW - 20 - BTN * 2 - 2, rowY - 1, BTN, BTN, "-",
                    b -> edit(ord, -1)).accent(0xE0635B);
            minus.active = rank > 0;
            SbButton plus = SbButton.of(px + PW - 20 - BTN, rowY - 1, BTN, BTN, "+",
                    b -> edit(ord, +1)).accent(0x63E06E);
            plus.active = rank < node.maxRank && canSpend;
            this.addRenderableWidget(minus);
            this.addRenderableWidget(plus);
        }
        // The Back button builds the info screen from the current snapshot, so it shows the most
        // recent data passed to update().
        this.addRenderableWidget(SbButton.of(px + PW / 2 - 44, py + PH - 22, 88, 16, "Back",
                b -> this.minecraft.setScreen(new SoulInfoScreen(snap))));
    }

    private void edit(int ordinal, int delta) {
        // Nothing changes on the client here; the rows and pips change only when update() receives
        // a new snapshot.
        SBNetwork.toServer(new C2SConstellationEdit(ordinal, delta));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        SbUi.screenWash(g, this.width, this.height);
        SbUi.panel(g, px, py, PW, PH);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);

        g.drawString(font, Component.literal("✦ SOUL CONSTELLATION")
                        .withStyle(ChatFormatting.BOLD), px + 12, py + 12, SbUi.TITLE, false);
        // Points budget: spent and free Prestige stars.
        int free = Math.max(0, budget() - spent());
        // free is clamped at zero, so if spent ever exceeds the budget the line shows "0 free" in
        // dark gray.
        Component pts = Component.literal("Prestige stars  ").withStyle(s -> s.withColor(SbUi.TEXT_DIM))
                .append(Component.literal(spent() + " / " + budget() + " spent")
                        .withStyle(ChatFormatting.GOLD))
                .append(Component.literal("   " + free + " free")
                        .withStyle(free > 0 ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY));
        g.drawString(font, pts, px + 12, py + 27, SbUi.TEXT, false);
        SbUi.hairline(g, px + 12, py + ROWS_TOP - 6, px + PW - 12);

        // With no budget, the explanation replaces the rows, names and pips entirely.
        if (budget() <= 0) {
            SbUi.flow(g, font, "Earn a Prestige star — reach max Soul Level, then keep banking XP "
                    + "— to open the Constellation.", px + 16, py + ROWS_TOP + 14, PW - 32, SbUi.TEXT_DIM, 11, 4);
            return;
        }

        // star pip column just left of the -/+ buttons
        int pipW = 6, pipGap = 2;
        // This works out to px+244, 6px left of the minus button at px+250, and it is the right
        // edge where the pips end.
        int nameRight = px + PW - 20 - BTN * 2 - 8;
        for (int i = 0; i < Constellation.NODES.length; i++) {
            Constellation.Node node = Constellation.NODES[i];
            int rank = Constellation.rank(snap.constellation(), node);
            int rowY = py + ROWS_TOP + i * ROW_H;

            int nameCol = rank > 0 ? SbUi.TEXT : SbUi.TEXT_DIM;
            g.drawString(font, Component.literal(node.title), px + 12, rowY + 1, nameCol, false);

            // The pips are right-aligned to nameRight; for a maxRank of 3, pipsX is nameRight-22
            // and the last pip ends exactly at nameRight.
            int pipsX = nameRight - node.maxRank * (pipW + pipGap) + pipGap;
            for (int r = 0; r < node.maxRank; r++) {
                int x = pipsX + r * (pipW + pipGap);
                int col = r < rank ? SbUi.ACCENT : 0xFF2A2444;
                g.fill(x, rowY + 3, x + pipW, rowY + 8, col);
                // A translucent white 1px line over the top of each pip, lit or not, gives it a
                // highlight.
                g.fill(x, rowY + 3, x + pipW, rowY + 4, 0x33FFFFFF);
            }
            g.drawString(font, Component.literal(node.desc), px + 16, rowY + 11, SbUi.TEXT_FAINT, false);
        }
    }
}
