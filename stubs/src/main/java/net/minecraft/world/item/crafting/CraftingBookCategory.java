// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
