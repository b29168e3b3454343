// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements Recipe<Object> {
    final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;
    final boolean showNotification;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return pattern.ingredients(); }
    @Override public String getGroup() { return group; }
    public CraftingBookCategory category() { return category; }
    public ShapedRecipePattern pattern() { return pattern; }
    public boolean showNotification() { return showNotification; }
    public int getWidth() { return pattern.width(); }
    public int getHeight() { return pattern.height(); }
}
