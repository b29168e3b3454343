// Stand-in for net.minecraft.data.recipes.ShapelessRecipeBuilder, which this project cannot fetch.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final NonNullList<Ingredient> ingredients = NonNullList.create();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable private String group;

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }

    public ShapelessRecipeBuilder requires(ItemLike item) { return requires(item, 1); }

    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) requires(Ingredient.of(item));
        return this;
    }

    public ShapelessRecipeBuilder requires(Ingredient ingredient) { return requires(ingredient, 1); }

    public ShapelessRecipeBuilder requires(Ingredient ingredient, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(ingredient);
        return this;
    }

    @Override public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }

    @Override public ShapelessRecipeBuilder group(@Nullable String groupName) { group = groupName; return this; }

    @Override public Item getResult() { return result; }

    @Override public void save(RecipeOutput recipeOutput, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        if (ingredients.size() > 9) throw new IllegalArgumentException("Too many ingredients for shapeless recipe " + id);
        var advancement = recipeOutput.advancement().requirements(AdvancementRequirements.Strategy.OR);
        criteria.forEach(advancement::addCriterion);
        ShapelessRecipe recipe = new ShapelessRecipe(group == null ? "" : group, RecipeBuilder.determineBookCategory(category),
                new ItemStack(result, count), ingredients);
        AdvancementHolder holder = advancement.build(id.withPrefix("recipes/" + category.getFolderName() + "/"));
        recipeOutput.accept(id, recipe, holder);
    }
}
