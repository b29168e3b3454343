package com.eltetro.client.screen;

import com.eltetro.net.C2SConfirmSelection;
import com.eltetro.net.SBNetwork;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.SoulItemType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Ability selection screen for a soul item.
 *
 * <p>What the player sees: the item (view only), the archetype's three minors
 * and three ultimates, the altar biome (if any), and exactly one choice — one
 * of the <b>minors</b>. The <b>ultimate is never selectable</b> here; the
 * ultimates are listed for reference only. Confirming sends
 * {@link C2SConfirmSelection} with the chosen minor index.
 */
public class SelectionScreen extends Screen {

    private final ItemStack display;
    private final SoulItemType type;
    @Nullable
    private final AltarBiome biome;

    /**
     * Stays -1 until a minor button is pressed; the confirm handler and the hint text both treat a
     * negative value as "nothing chosen yet".
     */
    private int selected = -1;          // minor index 0..2; the only choice is a minor
    private SbButton confirm;
    /**
     * Left null when the item has no soul type, so select() checks each slot before touching it.
     */
    private final SbButton[] minorButtons = new SbButton[3];

    private int px;
    private int py;
    private static final int PW = 440;
    private static final int PH = 268;
    /** Vertical pitch between the three minor-choice rows (selection button plus
     *  the two-line description below it). */
    private static final int ROW_PITCH = 44;

    public SelectionScreen(Item baseItem, @Nullable AltarBiome biome) {
        super(Component.literal("Ability GUI"));
        this.display = new ItemStack(baseItem);
        this.type = SoulItemType.of(baseItem);
        this.biome = biome;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Row i of both columns starts at listTop() + i * ROW_PITCH, so minor buttons and ultimate
     * entries line up; row 2 starts 88 px below row 0.
     */
    private int listTop() { return py + 82; }

    private int colDivX() { return px + 220; }

    @Override
    protected void init() {
        // Centres the panel; on a screen narrower than PW the offset goes negative and the panel
        // is clipped on both sides.
        px = (this.width - PW) / 2;
        py = (this.height - PH) / 2;
        // With no soul type there are no minor buttons, so confirm can never be enabled and only
        // the close key leaves the screen.
        if (type != null) {
            for (int i = 0; i < 3; i++) {
                final int idx = i;
                minorButtons[i] = this.addRenderableWidget(SbButton.of(px + 26, listTop() + i * ROW_PITCH, 172, 18,
                        type.passives[i].name(), b -> select(idx)));
            }
        }
        confirm = this.addRenderableWidget(SbButton.of(px + PW / 2 - 70, py + PH - 32, 140, 22, "Soul Bind", b -> {
            // Guard against sending a selection while the index is still -1, even though the
            // button starts inactive.
            if (selected >= 0) {
                SBNetwork.toServer(new C2SConfirmSelection(selected));
                onClose();
            }
        }).accent(0x63E06E));
        // Disabled until select() runs, so Soul Bind cannot be pressed before a minor is picked; a
        // choice made before the screen was rebuilt (a resize) is shown again.
        confirm.active = false;
        if (selected >= 0) select(selected);
    }

    private void select(int idx) {
        selected = idx;
        confirm.active = true;
        for (int i = 0; i < 3; i++) {
            if (minorButtons[i] != null) {
                // Rebuilds every label from the type's name, so a marker added for an earlier
                // choice is dropped when another row is picked.
                minorButtons[i].setMessage(Component.literal(
						(i == idx ? "▸ " : "") + type.passives[i].name()));
                minorButtons[i].accent(i == idx ? 0x63E06E : SbUi.ACCENT);
            }
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {
        SbUi.screenWash(g, this.width, this.height);
        SbUi.panel(g, px, py, PW, PH);
        SbUi.hairline(g, px + 14, py + 74, px + PW - 14);
        SbUi.vline(g, colDivX(), py + 68, py + PH - 40);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);
        g.drawCenteredString(font, Component.literal("ABILITY  GUI").withStyle(ChatFormatting.BOLD),
                px + PW / 2, py + 12, SbUi.TITLE);

        // Weapon viewer — display only, the item cannot be changed here.
        int wx = px + PW / 2 - 8;
        int wy = py + 24;
        SbUi.slot(g, wx, wy);
        if (!display.isEmpty()) {
            g.renderItem(display, wx, wy);
        }
        g.drawCenteredString(font, Component.literal("weapon · view only"), px + PW / 2, wy + 21, SbUi.TEXT_FAINT);

        // Altar biome hint, if the screen was opened for one.
        if (biome != null) {
            g.drawCenteredString(font, Component.literal(
                    "✦ " + biome.displayName() + " altar — a signature item may forge Mythical"),
                    px + PW / 2, py + 58, 0xFFE063FF);
        }
        // Without a type there are no passives or ultimates to index, so everything below,
        // including the hint, is skipped.
        if (type == null) {
            return;
        }

        // Minors (selectable, button on top, description underneath) and ultimates
        // (display only).
        SbUi.header(g, font, Component.literal("MINOR:"), px + 20, py + 68, 0xFF66D9FF);
        SbUi.header(g, font, Component.literal("ULTIMATE:"), colDivX() + 16, py + 68, 0xFFC98CFF);
        for (int i = 0; i < 3; i++) {
            int ry = listTop() + i * ROW_PITCH;
            boolean sel = i == selected;
            g.drawString(font, Component.literal("◆"), px + 14, ry + 5,
					sel ? 0xFF63E06E : 0xFF6A55A8, false);
            SbUi.flow(g, font, type.passives[i].description(), px + 26, ry + 21, 176,
                    sel ? SbUi.TEXT_DIM : SbUi.TEXT_FAINT, 10, 2);
        }
        int rx = colDivX() + 16;
        // Wrap width runs from the ultimate column to 18 px short of the panel's right edge.
        int wrap = px + PW - 18 - rx;
        for (int i = 0; i < 3; i++) {
            int ry = listTop() + i * ROW_PITCH;
            g.drawString(font, Component.literal("◆ " + type.ultimates[i].name()), rx, ry, SbUi.TEXT, false);
            SbUi.flow(g, font, type.ultimates[i].description(), rx + 8, ry + 11, wrap, SbUi.TEXT_FAINT, 10, 3);
        }

        // Reads passives[selected] only when selected is 0..2, as set by a button.
        String hint = selected >= 0
                ? "Selected minor: " + type.passives[selected].name()
                : "Pick a minor on the left, then Soul Bind. Your ultimate is chosen by fate.";
        g.drawCenteredString(font, Component.literal(hint), px + PW / 2, py + PH - 46,
                selected >= 0 ? 0xFF63E06E : SbUi.TEXT_FAINT);
    }
}
