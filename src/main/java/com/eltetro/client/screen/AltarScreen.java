/*
 * Draws the altar's container screen and sends its three actions to the server. The constructor
 * turns the menu's biome ordinal into a biome once, or null when it is out of range, and both
 * renderBg and renderLabels branch on that field. Each button only sends a C2SAltarAction with the
 * altar position, so any change comes back through the menu. Each frame draws the background wash
 * and panel, then widgets and slots, then the hovered item's tooltip, and last a table of per-tier
 * times when the mouse is over an empty socket.
 */
package com.eltetro.client.screen;

import com.eltetro.menu.AltarMenu;
import com.eltetro.net.C2SAltarAction;
import com.eltetro.net.SBNetwork;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Altar screen: a bind socket, an unbind socket with a re-forge button, and the
 * altar's biome signature list in the centre column. Hovering an empty socket
 * shows the per-tier times.
 */
public class AltarScreen extends AbstractContainerScreen<AltarMenu> {

    private final AltarBiome biome;

    public AltarScreen(AltarMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = AltarMenu.W;
        this.imageHeight = AltarMenu.H;
        int o = menu.biomeOrdinal();
        // The bounds check keeps a negative or too-large ordinal from throwing; it gives null,
        // which renderBg shows as an unattuned altar and renderLabels shows as a bare title.
        this.biome = (o >= 0 && o < AltarBiome.values().length) ? AltarBiome.values()[o] : null;
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos from the imageWidth and imageHeight set in the
        // constructor, and every button below is placed relative to them.
        super.init();
        this.titleLabelX = 12;
        this.titleLabelY = 10;
        this.inventoryLabelX = 61;
        this.inventoryLabelY = 192;

        // The button changes nothing locally: it sends a BIND request for this altar's position,
        // and the server's answer reaches the screen through the menu.
        addRenderableWidget(SbButton.of(leftPos + AltarMenu.BIND_X - 4, topPos + AltarMenu.BIND_Y + 28, 40, 16, "Start",
                btn -> SBNetwork.toServer(new C2SAltarAction(menu.altarPos(), C2SAltarAction.Action.BIND)))
                .accent(0x9B5CFF));
        // Same offsets as the bind button, under the unbind socket, which renderBg draws and
        // drawTimeTooltips hovers at the same UNBIND_X and UNBIND_Y.
        addRenderableWidget(SbButton.of(leftPos + AltarMenu.UNBIND_X - 4, topPos + AltarMenu.UNBIND_Y + 28, 40, 16, "Start",
                btn -> SBNetwork.toServer(new C2SAltarAction(menu.altarPos(), C2SAltarAction.Action.UNBIND)))
                .accent(0x66D9FF));
        // This sits below the unbind Start button, which spans UNBIND_Y+28 to UNBIND_Y+44, so it
        // leaves a 4px gap and is 2px wider on each side.
        addRenderableWidget(SbButton.of(leftPos + AltarMenu.UNBIND_X - 6, topPos + AltarMenu.UNBIND_Y + 48, 44, 15, "Re-forge",
                btn -> SBNetwork.toServer(new C2SAltarAction(menu.altarPos(), C2SAltarAction.Action.REFORGE)))
                .accent(0xFFC24A));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Overriding renderBackground replaces the default one, so renderBg must be called here;
        // without that call the panel, sockets and text would not be drawn.
        SbUi.screenWash(g, this.width, this.height);
        renderBg(g, partialTick, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        SbUi.panel(g, x, y, imageWidth, imageHeight);

        SbUi.hairline(g, x + 12, y + 24, x + imageWidth - 12);
        SbUi.slot(g, x + AltarMenu.BIND_X, y + AltarMenu.BIND_Y);
        SbUi.slot(g, x + AltarMenu.UNBIND_X, y + AltarMenu.UNBIND_Y);
        g.drawCenteredString(font, Component.literal("BIND"), x + AltarMenu.BIND_X + 8, y + AltarMenu.BIND_Y - 13, 0xFF9B5CFF);
        g.drawCenteredString(font, Component.literal("UNBIND"), x + AltarMenu.UNBIND_X + 8, y + AltarMenu.UNBIND_Y - 13, 0xFF66D9FF);

        // Centre column is generous: it holds the signature list and can wrap.
        int cx0 = x + 76, cx1 = x + imageWidth - 78, cw = cx1 - cx0, cy = y + 36;
        // The rails sit 70px in from each edge; the text column starts 6px inside the left rail
        // and ends 8px inside the right one.
        SbUi.vline(g, x + 70, y + 30, y + 188);
        SbUi.vline(g, x + imageWidth - 70, y + 30, y + 188);

        if (biome == null) {
            g.drawCenteredString(font, Component.literal("Unattuned Altar"), (cx0 + cx1) / 2, cy, SbUi.TEXT_DIM);
            cy += 16;
            // flow returns the y just past its last drawn line, so cy follows however many lines
            // the hint wraps to, up to four.
            cy = SbUi.flow(g, font, "Place a supported item and press Start. Never yields Mythical.", cx0, cy, cw, SbUi.TEXT_FAINT, 11, 4);
        } else {
            g.drawCenteredString(font, Component.literal("✦ " + biome.displayName() + " Altar"),
                    (cx0 + cx1) / 2, cy, 0xFFE063FF);
            cy += 16;
            cy = SbUi.flow(g, font, "Signature items — chance of Mythical:", cx0, cy, cw, SbUi.TEXT_DIM, 11, 2);
            cy += 2;
            // Signature item names, wrapped to at most five lines.
            List<String> names = new ArrayList<>();
            for (SoulItemType t : biome.signatureTypes()) {
                // Each name comes from the item's registry key path, passed through
                // SoulItem.pretty, rather than from a translated display name.
                names.add(SoulItem.pretty(BuiltInRegistries.ITEM.getKey(t.item).getPath()));
            }
            // If the joined list needs more than five lines, the fifth line is cut to fit and ends
            // with an ellipsis.
            cy = SbUi.flow(g, font, String.join(", ", names), cx0, cy, cw, 0xFFE063FF, 11, 5);
        }
        // Both branches leave cy just below their text, so the re-forge note moves down as the
        // biome text grows.
        cy += 12;
        SbUi.flow(g, font, "Re-forge slot: re-rolls your ultimate, keeps XP, level & prestige.", cx0, cy, cw, 0xFFFFC24A, 11, 4);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // With a biome whose display name is "Forest", the title reads "ALTAR  (FOREST)"; an
        // unattuned altar shows just "ALTAR".
        String head = "ALTAR" + (biome != null ? "  (" + biome.displayName().toUpperCase() + ")" : "");
        g.drawString(font, Component.literal(head).withStyle(ChatFormatting.BOLD),
                titleLabelX, titleLabelY, SbUi.TITLE, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, SbUi.TEXT_FAINT, false);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // The item tooltip is drawn before the time tooltip, and the time tooltip needs an empty
        // socket, so the two never show for the same socket.
        renderTooltip(g, mouseX, mouseY);
        drawTimeTooltips(g, mouseX, mouseY);
    }

    private void drawTimeTooltips(GuiGraphics g, int mouseX, int mouseY) {
        int bx = leftPos + AltarMenu.BIND_X, by = topPos + AltarMenu.BIND_Y;
        int ux = leftPos + AltarMenu.UNBIND_X, uy = topPos + AltarMenu.UNBIND_Y;
        // The bind socket is checked first, and the else-if means only one time table can show at
        // a time.
        if (inBox(mouseX, mouseY, bx, by) && menu.getBindInput().isEmpty()) {
            List<Component> t = new ArrayList<>();
            t.add(Component.literal("Binding times").withStyle(ChatFormatting.AQUA));
            for (ItemTier tier : ItemTier.values())
                t.add(Component.literal(" " + tier.displayName() + ": " + fmt(tier.bindSeconds())));
            g.renderComponentTooltip(font, t, mouseX, mouseY);
        } else if (inBox(mouseX, mouseY, ux, uy) && menu.getUnbindInput().isEmpty()) {
            List<Component> t = new ArrayList<>();
            t.add(Component.literal("Unbinding (time only — half the bind)").withStyle(ChatFormatting.AQUA));
            for (ItemTier tier : ItemTier.values()) {
                // A free unbind cost adds nothing; any other cost is appended after a middle dot.
                String cost = tier.unbindCost().isFree() ? "" : " · " + tier.unbindCost().pretty();
                t.add(Component.literal(" " + tier.displayName() + ": " + fmt(tier.unbindSeconds()) + cost));
            }
            g.renderComponentTooltip(font, t, mouseX, mouseY);
        }
    }

    private static boolean inBox(int mx, int my, int x, int y) {
        // The hit area runs from 2px before the icon to 2px after its 16px edge, so for x = 100 it
        // covers 98 to 117.
        return mx >= x - 2 && mx < x + 18 && my >= y - 2 && my < y + 18;
    }

    private static String fmt(int seconds) {
        // Minutes are not folded into hours: 125 gives "2:05" and 3600 gives "60:00".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
