// Stand-in for net.minecraft.world.item.crafting.Recipe, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

/** A recipe as data generation writes it (the stand-in has no crafting table; matching is not modelled). */
public interface Recipe<T> {
    ItemStack getResultItem(HolderLookup.Provider registries);
}
