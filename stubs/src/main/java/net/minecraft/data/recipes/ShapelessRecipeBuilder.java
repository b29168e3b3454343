// Stand-in for net.minecraft.data.recipes.ShapelessRecipeBuilder, which this project cannot fetch.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final NonNullList<Ingredient> ingredients = NonNullList.create();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }

    public ShapelessRecipeBuilder requires(ItemLike item) { ingredients.add(Ingredient.of(item)); return this; }

    @Override public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }

    @Override public Item getResult() { return result; }

    @Override public void save(RecipeOutput recipeOutput, ResourceLocation id) {
        AdvancementHolder advancement = RecipeBuilder.unlockAdvancement(recipeOutput, id, category, criteria);
        if (ingredients.size() > 9) throw new IllegalArgumentException("Too many ingredients for shapeless recipe " + id);
        recipeOutput.accept(id, new ShapelessRecipe(RecipeBuilder.determineBookCategory(category), new ItemStack(result, count), ingredients), advancement);
    }
}
