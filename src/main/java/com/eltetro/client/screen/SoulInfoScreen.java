/*
 * Shows a read-only panel for the local player's bound item by combining two sources. Each frame,
 * render locates the player's own bound stack and reads its item, tier and chosen ability indices
 * from it. Level, XP, prestige and cooldown figures come only from the server snapshot passed in.
 * The panel has three columns: showcase and tier, abilities, and a vertical level bar. The
 * Constellation button hands the same snapshot to the next screen.
 */
package com.eltetro.client.screen;

import com.eltetro.ability.Milestone;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.net.S2COpenSoulInfo;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulBindingData;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Read-only info panel. Renders a server-sent snapshot of the player's bound
 * item — level, XP, prestige and ability cooldowns — without resolving
 * abilities itself.
 *
 * <p>Layout: item showcase and tier label on the left, the ability block in
 * the middle (current ultimate, its milestone label, then the minor with its
 * cooldown), and the XP / level bar on the right.
 */
public class SoulInfoScreen extends Screen {

    /**
     * Level, XP and cooldown values come only from this final field, and nothing here recomputes
     * them, so the cooldown seconds shown stay as they were when the screen was built.
     */
    private final S2COpenSoulInfo snap;

    /**
     * Panel origin, recomputed in init so the panel stays centred after a resize; for example, a
     * width of 480 gives px = (480 - 348) / 2 = 66.
     */
    private int px;
    private int py;
    private static final int PW = 348;
    private static final int PH = 246;

    public SoulInfoScreen(S2COpenSoulInfo snap) {
        super(Component.literal("Info Panel"));
        this.snap = snap;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Finds the first bound item owned by the local player: main inventory, armor, then offhand. */
    private ItemStack findSoul() {
        // Runs on every render call, so the shown stack follows inventory changes while the screen
        // is open. The UUID check skips bound items belonging to someone else, and EMPTY is
        // returned when there is no player or no match.
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) {
            return ItemStack.EMPTY;
        }
        for (ItemStack s : p.getInventory().items) {
            if (SoulItem.isBound(s) && p.getUUID().equals(SoulItem.owner(s))) {
                return s;
            }
        }
        for (ItemStack s : p.getInventory().armor) {
            if (SoulItem.isBound(s) && p.getUUID().equals(SoulItem.owner(s))) {
                return s;
            }
        }
        // The offhand has a single slot, so index 0 is the only one checked.
        ItemStack off = p.getInventory().offhand.get(0);
        return SoulItem.isBound(off) && p.getUUID().equals(SoulItem.owner(off)) ? off : ItemStack.EMPTY;
    }

    @Override
    protected void init() {
        px = (this.width - PW) / 2;
        py = (this.height - PH) / 2;
        this.addRenderableWidget(SbButton.of(px + PW / 2 - 92, py + PH - 22, 88, 16, "Close", b -> onClose()));
        SbButton cst = this.addRenderableWidget(SbButton.of(px + PW / 2 + 4, py + PH - 22, 88, 16,
                "✦ Constellation", b -> this.minecraft.setScreen(new ConstellationScreen(snap)))
                .accent(0xFFC24A));
        // Opening the constellation view reuses this screen's snapshot rather than requesting a
        // new one.
        cst.active = snap.prestige() > 0;  // enabled once the soul has prestiged
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {
        SbUi.screenWash(g, this.width, this.height);
        SbUi.panel(g, px, py, PW, PH);
        // Column divider lines.
        int topY = py + 24;
        int botY = py + PH - 18;
        SbUi.vline(g, px + 116, topY, botY);
        SbUi.vline(g, px + PW - 44, topY, botY);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);
        ItemStack soul = findSoul();
        // d may be null for a stack without binding data; tier and the ability block both guard on
        // it.
        SoulBindingData d = SoulItem.data(soul);
        SoulItemType type = soul.isEmpty() ? null : SoulItemType.of(soul.getItem());
        ItemTier tier = d == null ? null : d.tierEnum();
        // OR-ing in 0xFF000000 forces full alpha onto the 24-bit tier colour, and white is the
        // fallback when the tier is unknown.
        int tierCol = 0xFF000000 | (tier == null ? 0xFFFFFF : tier.rgb());

        g.drawString(font, Component.literal("INFO  PANEL").withStyle(ChatFormatting.BOLD),
                px + 12, py + 10, SbUi.TITLE, false);

        if (soul.isEmpty()) {
            g.drawCenteredString(font, Component.literal("No soulbound item found."), px + PW / 2, py + PH / 2, SbUi.TEXT_DIM);
            return;
        }

        // --- Left block: showcase + tier --------------------------------
        int lcx = px + 58;
        // The push/pop pair confines the 3x scale to the item. The translate of lcx - 24 centres
        // it, because a 16 px item drawn at 3x is 48 px wide.
        g.pose().pushPose();
        g.pose().translate(lcx - 24, py + 42, 0);
        g.pose().scale(3f, 3f, 1f);
        g.renderItem(soul, 0, 0);
        g.pose().popPose();
        String niceName = SoulItem.pretty(BuiltInRegistries.ITEM.getKey(soul.getItem()).getPath());
        int ny = py + 104;
        // The name wraps at 100 px and each wrapped line moves down 10 px.
        for (FormattedCharSequence line : font.split(Component.literal(niceName), 100)) {
            g.drawCenteredString(font, line, lcx, ny, tierCol);
            ny += 10;
        }
        int bw = 96;
        int bx = px + 10;
        int by = py + PH - 42;
        String rar = (tier == null ? "Unknown" : tier.displayName()).toUpperCase();
        // The badge is drawn as a dark fill, then four 1 px border fills in the tier colour, then
        // a 5x5 marker square.
        g.fill(bx, by, bx + bw, by + 15, 0xFF141026);
        g.fill(bx, by, bx + bw, by + 1, tierCol);
        g.fill(bx, by + 14, bx + bw, by + 15, tierCol);
        g.fill(bx, by, bx + 1, by + 15, tierCol);
        g.fill(bx + bw - 1, by, bx + bw, by + 15, tierCol);
        g.fill(bx + 5, by + 5, bx + 10, by + 10, tierCol);
        g.drawString(font, Component.literal(rar), bx + 15, by + 4, SbUi.TEXT, false);

        // --- Middle block: abilities + milestone ------------------------
        int mx = px + 126;
        int mwrap = px + PW - 50 - mx;
        SbUi.header(g, font, Component.literal("ABILITIES"), mx, py + 24, SbUi.ACCENT);
        int my = py + 40;
        if (type != null && d != null) {
            // Clamping keeps stored indices inside the arrays; for example, a stored ultimate of 5
            // with three ultimates shows index 2, and a negative value shows index 0.
            int ui = Mth.clamp(d.ultimate(), 0, type.ultimates.length - 1);
            int pi = Mth.clamp(d.passive(), 0, type.passives.length - 1);
            my = abilityBlock(g, mx, my, mwrap, 0xFFC98CFF, "ULTIMATE:", type.ultimates[ui].name(),
                    type.ultimates[ui].description(), snap.ultimateReady(), snap.ultimateRemainSecs(), 3);
            // Milestone label — hidden entirely for levels without one.
            String milestone = Milestone.label(snap.level());
            if (milestone != null) {
                my = SbUi.flow(g, font, "◈ " + milestone, mx + 4, my, mwrap, SbUi.ACCENT, 9, 2);
            }
            // Adds an 8 px gap between the ultimate section and the minor block.
            my += 8;
            abilityBlock(g, mx, my, mwrap, 0xFF55E0E0, "MINOR:", type.passives[pi].name(),
                    type.passives[pi].description(), snap.minorReady(), snap.minorRemainSecs(), 3);
        }

        // --- Right block: XP / level bar --------------------------------
        int barW = 14;
        int barX = px + PW - 32;
        int barTop = py + 30;
        int barBot = py + PH - 40;
        int barH = barBot - barTop;
        // Math.max(1, ...) here, and for xpPerLevel below, keeps the divisors used in frac
        // nonzero.
        int maxLevel = Math.max(1, SoulboundConfig.XP_MAX_LEVEL.get());
        // The bar is full at max level; otherwise frac is progress across levels. For example,
        // level 3, 50/100 XP and a max of 10 give (2 + 0.5) / 9 ≈ 0.28.
        float frac = snap.maxLevel() ? 1f
                : Mth.clamp((snap.level() - 1 + (float) snap.xpInLevel() / Math.max(1, snap.xpPerLevel()))
                / Math.max(1, maxLevel - 1), 0f, 1f);
        int fill = snap.maxLevel() ? 0xFFFFD24A : 0xFF63E06E;
        g.drawCenteredString(font, Component.literal("Level"), barX + barW / 2, barTop - 12, SbUi.TEXT_DIM);
        SbUi.vbar(g, barX, barTop, barW, barH, frac, fill, 0xFF141026, maxLevel);
        // The level number tracks the top edge of the fill and is clamped so it stays between the
        // bar's ends.
        int markY = snap.maxLevel() ? barTop : (int) (barTop + barH * (1f - frac));
        g.drawString(font, Component.literal(String.valueOf(Math.min(snap.level(), maxLevel))),
                barX + barW + 3, Mth.clamp(markY - 3, barTop, barBot - 8), 0xFFFFFFFF, false);
        // Below max level the caption shows XP within the level; at max it shows one star per
        // prestige, or MAX if there are none.
        String cap = snap.maxLevel()
                ? (snap.prestige() > 0 ? "★".repeat(snap.prestige()) : "MAX")
                : snap.xpInLevel() + "/" + snap.xpPerLevel();
        g.drawCenteredString(font, Component.literal(cap), barX + barW / 2, barBot + 4,
                snap.maxLevel() ? 0xFFFFD24A : SbUi.TEXT_FAINT);
        // Prestige progress is shown only when the soul is maxed, has prestiged at least once and
        // has a positive cost.
        if (snap.maxLevel() && snap.prestige() > 0 && snap.prestigeCost() > 0) {
            g.drawCenteredString(font, Component.literal(
                            snap.prestigeXp() + "/" + snap.prestigeCost()),
                    barX + barW / 2, barBot + 14, SbUi.TEXT_FAINT);
        }
    }

    /** Draws one ability block: "KIND  name  cooldown" header plus wrapped text; returns the next y. */
    private int abilityBlock(GuiGraphics g, int x, int y, int wrap, int accent,
                             String kind, String name, String desc, boolean ready, int remainSecs, int maxDescLines) {
        g.drawString(font, Component.literal(kind), x, y, accent, false);
        // The name starts 6 px after the kind label, and the cooldown text is right-aligned to x +
        // wrap.
        int nameX = x + font.width(kind) + 6;
        String cd = ready ? "Ready" : remainSecs + "s";
        int cdX = x + wrap - font.width(cd);
        // Keep the cooldown readable even with long names: clip the name with "…".
        String shownName = name;
        // Drops one character at a time until the name fits before the cooldown with a 6 px gap,
        // but never below one character.
        while (font.width(shownName) > (cdX - nameX - 6) && shownName.length() > 1) {
            shownName = shownName.substring(0, shownName.length() - 1);
        }
        if (!shownName.equals(name)) {
            // Trailing spaces are removed before the ellipsis, so a cut at a word break does not
            // show a gap.
            shownName = shownName.trim() + "…";
        }
        g.drawString(font, Component.literal(shownName), nameX, y, SbUi.TEXT, false);
        g.drawString(font, Component.literal(cd), cdX, y, ready ? 0xFF63E06E : 0xFFE0635B, false);
        y += 11;
        // Returns the y below the wrapped description, capped at maxDescLines lines, so callers
        // can stack blocks.
        return SbUi.flow(g, font, desc, x + 4, y, wrap, SbUi.TEXT_DIM, 10, maxDescLines);
    }
}
