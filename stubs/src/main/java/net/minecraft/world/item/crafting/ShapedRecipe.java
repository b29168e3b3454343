// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks the group, matching and assembling that the library's shaped recipe has.
 */
public class ShapedRecipe implements Recipe<Object> {
    final CraftingBookCategory category;
    final ShapedRecipePattern pattern;
    final ItemStack result;

    public ShapedRecipe(CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
        this.category = category;
        this.pattern = pattern;
        this.result = result;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public CraftingBookCategory category() { return category; }
    public ShapedRecipePattern pattern() { return pattern; }
}
