// Stand-in for net.minecraft.advancements.AdvancementType, which this project cannot fetch.
package net.minecraft.advancements;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public enum AdvancementType {
    TASK(ChatFormatting.GREEN), CHALLENGE(ChatFormatting.DARK_PURPLE), GOAL(ChatFormatting.GREEN);

    private final ChatFormatting chatColor;

    AdvancementType(ChatFormatting chatColor) { this.chatColor = chatColor; }

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
