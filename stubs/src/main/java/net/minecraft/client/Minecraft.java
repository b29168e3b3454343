// Stand-in for net.minecraft.client.Minecraft, which this project cannot fetch.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    @Nullable public LocalPlayer player;
    /** The client's level (a ClientLevel in the game; typed as Level so the host can share the integrated server's). */
    @Nullable public Level level;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();
    /** The HUD layers in draw order, as RegisterGuiLayersEvent left them. */
    public final List<RegisterGuiLayersEvent.NamedLayer> guiLayers = new ArrayList<>();

    private Minecraft() { }

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window getWindow() { return window; }

    /**
     * Null just clears the screen here, where the game may show the title or death screen instead.
     */
    public void setScreen(@Nullable Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) {
            KeyMapping.releaseAll();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // ---- stand-in hooks for the host

    /** Renders the open screen (mouse outside every widget) into a recording; null when no screen is open. */
    @Nullable public GuiGraphics hostRenderScreen() {
        if (screen == null) return null;
        GuiGraphics g = new GuiGraphics(this);
        screen.render(g, -1, -1, 0.0F);
        return g;
    }

    /** Renders every registered HUD layer, in order, into a recording. */
    public GuiGraphics hostRenderGui() {
        GuiGraphics g = new GuiGraphics(this);
        for (RegisterGuiLayersEvent.NamedLayer l : guiLayers) l.layer().render(g, DeltaTracker.ONE);
        return g;
    }
}
