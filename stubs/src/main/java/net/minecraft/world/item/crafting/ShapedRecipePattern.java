// Stand-in for net.minecraft.world.item.crafting.ShapedRecipePattern, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;

/** The rows of a shaped recipe and what each symbol stands for. */
public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Map<Character, Ingredient> key, List<String> pattern) {
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        int width = pattern.get(0).length(), height = pattern.size();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int row = 0; row < height; row++) {
            String line = pattern.get(row);
            if (line.length() != width) throw new IllegalArgumentException("Pattern must be rectangular");
            for (int col = 0; col < width; col++) {
                char c = line.charAt(col);
                Ingredient ing = c == ' ' ? Ingredient.EMPTY : key.get(c);
                if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                ingredients.set(col + row * width, ing);
            }
        }
        return new ShapedRecipePattern(width, height, ingredients, key, pattern);
    }
}
