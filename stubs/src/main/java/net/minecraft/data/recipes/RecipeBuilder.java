// Stand-in for net.minecraft.data.recipes.RecipeBuilder, which this project cannot fetch.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    ResourceLocation ROOT_RECIPE_ADVANCEMENT = ResourceLocation.withDefaultNamespace("recipes/root");

    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    Item getResult();

    void save(RecipeOutput recipeOutput, ResourceLocation id);

    default void save(RecipeOutput recipeOutput) { save(recipeOutput, getDefaultRecipeId(getResult())); }

    static ResourceLocation getDefaultRecipeId(ItemLike itemLike) { return BuiltInRegistries.ITEM.getKey(itemLike.asItem()); }

    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> CraftingBookCategory.BUILDING;
            case TOOLS, COMBAT -> CraftingBookCategory.EQUIPMENT;
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            default -> CraftingBookCategory.MISC;
        };
    }

    /** The advancement that unlocks recipe {@code id}: recipes/&lt;category folder&gt;/&lt;path&gt;, done on any one of the criteria. */
    static AdvancementHolder unlockAdvancement(RecipeOutput recipeOutput, ResourceLocation id, RecipeCategory category, Map<String, Criterion<?>> criteria) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        var advancement = recipeOutput.advancement().requirements(AdvancementRequirements.Strategy.OR);
        criteria.forEach(advancement::addCriterion);
        return advancement.build(id.withPrefix("recipes/" + category.getFolderName() + "/"));
    }
}
