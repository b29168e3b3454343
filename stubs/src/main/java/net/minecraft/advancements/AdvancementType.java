// Stand-in for net.minecraft.advancements.AdvancementType, which this project cannot fetch.
package net.minecraft.advancements;

import java.util.Locale;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL;

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
