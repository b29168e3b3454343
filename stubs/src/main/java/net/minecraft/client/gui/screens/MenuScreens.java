// Stand-in for net.minecraft.client.gui.screens.MenuScreens, which this project cannot fetch.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.jetbrains.annotations.Nullable;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type,
                                                                                                  ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
    }

    @Nullable public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) { return SCREENS.get(type); }

    /**
     * Stand-in hook: builds the registered screen for an open menu (vanilla does this when the open-screen
     * packet arrives) and shows it. Returns the screen, or null when no screen is registered for the menu type.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Nullable public static Screen hostOpen(AbstractContainerMenu menu, Inventory playerInventory, Component title) {
        ScreenConstructor c = SCREENS.get(menu.getType());
        if (c == null) return null;
        Screen screen = (Screen) c.create(menu, playerInventory, title);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
