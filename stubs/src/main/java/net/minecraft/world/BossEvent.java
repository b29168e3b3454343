// Stand-in for net.minecraft.world.BossEvent, which this project cannot fetch.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar; only its name and progress are shown here (colour and overlay are not). */
public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;

    public BossEvent(Component name) { this.name = name; }

    public void setName(Component name) { this.name = name; }
    public void setProgress(float progress) { this.progress = progress; }
    public void setColor(BossBarColor color) { }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
