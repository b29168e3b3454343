// Stand-in for net.minecraft.network.chat.TextColor, which this project cannot fetch.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class TextColor {
    private final int value;
    @Nullable private final String name;

    private TextColor(int value, @Nullable String name) { this.value = value & 0xFFFFFF; this.name = name; }

    public String serialize() { return name != null ? name : String.format("#%06X", value); }

    @Nullable public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer c = formatting.getColor();
        // Creates a new instance on each call, where Minecraft hands back one cached instance per
        // color format.
        return c != null ? new TextColor(c, formatting.getName()) : null;
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color, null);
    }

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    @Override public int hashCode() { return Integer.hashCode(value); }
    @Override public String toString() { return serialize(); }
}
