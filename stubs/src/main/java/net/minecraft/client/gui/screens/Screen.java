// Stand-in for net.minecraft.client.gui.screens.Screen, which this project cannot fetch.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private boolean initialized;
    @Nullable private GuiEventListener focused;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) init();
        else rebuildWidgets();
        initialized = true;
    }

    protected void init() { }

    protected void rebuildWidgets() {
        clearWidgets();
        focused = null;
        init();
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        for (Renderable r : new ArrayList<>(renderables)) r.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing here, unlike Minecraft, which dims or blurs what lies behind the screen.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocusedChild(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        // Tab and arrow-key focus navigation are absent here; Minecraft's Screen moves focus
        // between children on those keys.
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    private void setFocusedChild(@Nullable GuiEventListener child) {
        if (focused != null && focused != child) focused.setFocused(false);
        focused = child;
        if (child != null) child.setFocused(true);
    }

    @Override public void setFocused(boolean focused) { }
    @Override public boolean isFocused() { return false; }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() { minecraft.setScreen(null); }

    public void tick() { }

    public boolean isPauseScreen() { return true; }

    // ---- stand-in hooks for the host

    /** The widgets added to this screen, in order. */
    public List<AbstractWidget> hostWidgets() {
        List<AbstractWidget> out = new ArrayList<>();
        for (GuiEventListener c : children) if (c instanceof AbstractWidget w) out.add(w);
        return out;
    }

    /** The first visible widget whose label equals {@code label} (ignoring case), else the first whose label contains it. */
    @Nullable private AbstractWidget hostFindWidget(String label) {
        String l = label.trim().toLowerCase(Locale.ROOT);
        for (AbstractWidget w : hostWidgets())
            if (w.visible && w.getMessage().getString().trim().toLowerCase(Locale.ROOT).equals(l)) return w;
        for (AbstractWidget w : hostWidgets())
            if (w.visible && w.getMessage().getString().toLowerCase(Locale.ROOT).contains(l)) return w;
        return null;
    }

    /** Clicks the widget labelled {@code label} ("LABEL #N": the N-th visible one so labelled) with the left mouse button at its centre; false if none or it ignored the click. */
    public boolean hostClick(String label) {
        // For "Done #2", n is 2 and l is "Done", so the second visible widget labelled exactly
        // "Done" is clicked; without a suffix the looser hostFindWidget match is used.
        int n = label.matches(".*\\s#\\d+") ? Integer.parseInt(label.substring(label.lastIndexOf('#') + 1)) : 0;
        String l = label.substring(0, n > 0 ? label.lastIndexOf('#') : label.length()).trim();
        AbstractWidget w = n == 0 ? hostFindWidget(label) : hostWidgets().stream()
                .filter(x -> x.visible && x.getMessage().getString().trim().equalsIgnoreCase(l)).skip(n - 1).findFirst().orElse(null);
        return w != null && mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
    }
}
