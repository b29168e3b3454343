// Stand-in for net.minecraft.client.gui.GuiGraphics, which this project cannot fetch.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<String> lines = new ArrayList<>();
    @Nullable private String context;

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    public PoseStack pose() { return pose; }

    /** Records one visible draw ("text", "item" or "tooltip"), tagged with the current hostContext. */
    private void record(String kind, String text) {
        if (text.isEmpty()) return;
        String tag = kind.equals("text") ? "" : kind;
        if (context != null) tag = tag.isEmpty() ? context : context + " " + tag;
        lines.add(tag.isEmpty() ? text : "[" + tag + "] " + text);
    }

    // ---- text
    public int drawString(Font font, @Nullable String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record("text", text);
        // Nothing is drawn; the text is only recorded, and colour, position and shadow affect
        // nothing but the returned x.
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        StringBuilder plain = new StringBuilder();
        text.accept((pos, style, cp) -> { plain.appendCodePoint(cp); return true; });
        record("text", plain.toString());
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        record("text", text.getString());
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    // ---- shapes
    public void fill(int minX, int minY, int maxX, int maxY, int color) { }
    /**
     * Both fill methods have empty bodies here, unlike Minecraft, which draws the coloured
     * rectangle, so shapes leave nothing in lines().
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { }

    // ---- items
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        record("item", stack.getHoverName().getString() + (stack.getCount() > 1 ? " x" + stack.getCount() : ""));
    }
    /**
     * Does nothing here, unlike Minecraft, which draws the stack count, durability bar and
     * cooldown over the item.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { }

    // ---- tooltips
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Records only the hover name, unlike Minecraft, which draws the item's full tooltip
        // lines.
        record("tooltip", stack.getHoverName().getString());
    }
    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int mouseX, int mouseY) {
        record("tooltip", String.join(" / ", lines.stream().map(FormattedText::getString).toList()));
    }

    // ---- stand-in hooks for the host
    /** Tags the following draws (e.g. "button", "button, inactive", "slot 3"); null clears it. */
    public void hostContext(@Nullable String context) { this.context = context; }

    /** The visible content in draw order: text, items and tooltips, tagged with their context. */
    public List<String> lines() { return lines; }
}
