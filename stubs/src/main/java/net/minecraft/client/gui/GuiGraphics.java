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
import org.joml.Vector3f;

public class GuiGraphics {
    /** One recorded draw call; x/y are screen coordinates after the pose transform. */
    public record Drawn(String kind, int x, int y, int color, String text, @Nullable ItemStack item, @Nullable String context) { }

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();
    @Nullable private String context;

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    public PoseStack pose() { return pose; }

    private void record(String kind, int x, int y, int color, String text, @Nullable ItemStack item) {
        Vector3f p = pose.last().transform(x, y);
        drawn.add(new Drawn(kind, Math.round(p.x), Math.round(p.y), color, text, item, context));
    }

    // ---- text
    public int drawString(Font font, @Nullable String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record("text", x, y, color, text, null);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        record("text", x, y, color, Font.plain(text), null);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        record("text", x, y, color, text.getString(), null);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    // ---- shapes
    public void fill(int minX, int minY, int maxX, int maxY, int color) { record("fill", Math.min(minX, maxX), Math.min(minY, maxY), color, "", null); }
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { record("fill", x1, y1, colorFrom, "", null); }

    // ---- items
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        record("item", x, y, 0, stack.getHoverName().getString() + (stack.getCount() > 1 ? " x" + stack.getCount() : ""), stack);
    }
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { }

    // ---- tooltips
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        record("tooltip", mouseX, mouseY, 0, stack.getHoverName().getString(), stack);
    }
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { record("tooltip", mouseX, mouseY, 0, text.getString(), null); }
    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int mouseX, int mouseY) {
        List<String> s = new ArrayList<>();
        for (FormattedText t : lines) s.add(t.getString());
        record("tooltip", mouseX, mouseY, 0, String.join(" / ", s), null);
    }

    // ---- stand-in hooks for the host
    /** Tags the following draws (e.g. "button", "button, inactive", "slot 3"); null clears it. */
    public void hostContext(@Nullable String context) { this.context = context; }

    /** The visible content in draw order: text, items and tooltips (fills left out), tagged with their context. */
    public List<String> lines() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (d.kind().equals("fill") || d.text().isEmpty()) continue;
            String tag = d.kind().equals("text") ? "" : d.kind();
            if (d.context() != null) tag = tag.isEmpty() ? d.context() : d.context() + " " + tag;
            out.add(tag.isEmpty() ? d.text() : "[" + tag + "] " + d.text());
        }
        return out;
    }
}
