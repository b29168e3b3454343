// Stand-in for net.minecraft.world.item.crafting.ShapedRecipePattern, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

/** The rows of a shaped recipe and what each symbol stands for (ShapedRecipeBuilder checks them). */
public record ShapedRecipePattern(Map<Character, Ingredient> key, List<String> pattern) { }
