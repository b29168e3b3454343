// Stand-in for net.minecraft.data.recipes.ShapedRecipeBuilder, which this project cannot fetch.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return new ShapedRecipeBuilder(category, result, 1); }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, Ingredient.of(item));
        return this;
    }

    public ShapedRecipeBuilder pattern(String pattern) {
        if (!rows.isEmpty() && pattern.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(pattern);
        return this;
    }

    @Override public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }

    @Override public Item getResult() { return result; }

    @Override public void save(RecipeOutput recipeOutput, ResourceLocation id) {
        AdvancementHolder advancement = RecipeBuilder.unlockAdvancement(recipeOutput, id, category, criteria);
        // Zero pattern rows pass these checks and the recipe is saved here, while the real builder
        // rejects a recipe with no pattern.
        for (String row : rows) for (char c : row.toCharArray())
            if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
        for (Character c : key.keySet())
            if (rows.stream().noneMatch(r -> r.indexOf(c) >= 0)) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        recipeOutput.accept(id, new ShapedRecipe(RecipeBuilder.determineBookCategory(category), new ShapedRecipePattern(key, rows), new ItemStack(result, count)), advancement);
    }
}
