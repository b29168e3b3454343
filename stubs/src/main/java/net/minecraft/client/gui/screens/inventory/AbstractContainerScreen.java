// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, which this project cannot fetch.
package net.minecraft.client.gui.screens.inventory;

import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    /**
     * Stand-in hook: what closing the screen does to its menu (vanilla sends the close packet and the
     * server closes the player's container). The host sets it; without it the client player's closeContainer() runs.
     */
    @Nullable public static Consumer<AbstractContainerMenu> closeHook;

    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    @Nullable protected Slot hoveredSlot;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.pose().pushPose();
        g.pose().translate((float) leftPos, (float) topPos, 0.0F);
        hoveredSlot = null;
        // Slots draw only their item here; Minecraft also highlights the hovered slot and draws
        // the carried stack, and with no slot click handling in this stub, clicks on slots do
        // nothing.
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            if (!slot.isActive()) continue;
            g.hostContext("slot " + i);
            renderSlot(g, slot);
            g.hostContext(null);
            if (mouseX - leftPos >= slot.x - 1 && mouseX - leftPos < slot.x + 17 && mouseY - topPos >= slot.y - 1 && mouseY - topPos < slot.y + 17)
                hoveredSlot = slot;
        }
        renderLabels(g, mouseX, mouseY);
        g.pose().popPose();
    }

    protected void renderSlot(GuiGraphics g, Slot slot) {
        ItemStack stack = slot.getItem();
        g.renderItem(stack, slot.x, slot.y);
        g.renderItemDecorations(font, stack, slot.x, slot.y);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        renderBg(g, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics g, int x, int y) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem())
            g.renderTooltip(font, hoveredSlot.getItem(), x, y);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Matches key code 69 only, unlike Minecraft, which checks the player's current inventory
        // key binding, so a rebound inventory key does not close the screen here.
        if (keyCode == 69) {            // the inventory key (E) closes a container screen
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        if (closeHook != null) closeHook.accept(menu);
        else if (minecraft.player != null) minecraft.player.closeContainer();
        super.onClose();
    }

    @Override public boolean isPauseScreen() { return false; }

    @Override public T getMenu() { return menu; }
}
