// Stand-in for net.minecraft.data.recipes.RecipeProvider, which this project cannot fetch.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.JsonTrees;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/** Collects the recipes buildRecipes saves and writes each (and its unlock advancement) as a JSON file. */
public class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    protected final PackOutput.PathProvider advancementPathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.advancementPathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
    }

    @Override public final CompletableFuture<?> run(CachedOutput output) { return registries.thenCompose(p -> run(output, p)); }

    protected CompletableFuture<?> run(CachedOutput output, HolderLookup.Provider registries) {
        Set<ResourceLocation> seen = new HashSet<>();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        buildRecipes(new RecipeOutput() {
            @Override public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement) {
                if (!seen.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                futures.add(DataProvider.saveStable(output, JsonTrees.recipe(recipe, registries), recipePathProvider.json(id)));
                if (advancement != null)
                    futures.add(DataProvider.saveStable(output, JsonTrees.advancement(advancement.value()), advancementPathProvider.json(advancement.id())));
            }

            @Override public Advancement.Builder advancement() {
                return Advancement.Builder.recipeAdvancement().parent(RecipeBuilder.ROOT_RECIPE_ADVANCEMENT);
            }
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * The body is empty here, so a provider that does not override it writes no files; in
     * Minecraft this method is abstract.
     */
    protected void buildRecipes(RecipeOutput recipeOutput) { }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike itemLike) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(itemLike);
    }

    @Override public String getName() { return "Recipes"; }
}
