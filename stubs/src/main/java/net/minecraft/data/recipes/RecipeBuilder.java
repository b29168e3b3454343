// Stand-in for net.minecraft.data.recipes.RecipeBuilder, which this project cannot fetch.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public interface RecipeBuilder {
    ResourceLocation ROOT_RECIPE_ADVANCEMENT = ResourceLocation.withDefaultNamespace("recipes/root");

    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(@Nullable String groupName);

    Item getResult();

    void save(RecipeOutput recipeOutput, ResourceLocation id);

    default void save(RecipeOutput recipeOutput) { save(recipeOutput, getDefaultRecipeId(getResult())); }

    default void save(RecipeOutput recipeOutput, String id) {
        ResourceLocation def = getDefaultRecipeId(getResult());
        ResourceLocation given = ResourceLocation.parse(id);
        if (given.equals(def)) throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        save(recipeOutput, given);
    }

    static ResourceLocation getDefaultRecipeId(ItemLike itemLike) { return BuiltInRegistries.ITEM.getKey(itemLike.asItem()); }

    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> CraftingBookCategory.BUILDING;
            case TOOLS, COMBAT -> CraftingBookCategory.EQUIPMENT;
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            default -> CraftingBookCategory.MISC;
        };
    }
}
