// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener, which this project cannot fetch.
package net.minecraft.client.gui.components.events;

/**
 * Only click and key-press events exist here, unlike Minecraft's fuller listener.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    void setFocused(boolean focused);
    boolean isFocused();
}
