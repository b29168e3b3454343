// Stand-in for JEI's recipe registration: records the ingredient information pages the plugins add.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.neoforge.startup.ForgePluginFinder;
import net.minecraft.network.chat.Component;

public class RecipeRegistration implements IRecipeRegistration {
    /** One information page: the ingredient it is shown for and its lines. */
    public record IngredientInfo(Object ingredient, IIngredientType<?> type, List<Component> lines) { }

    private final List<IngredientInfo> pages = new ArrayList<>();

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, Component... descriptionComponents) {
        if (descriptionComponents.length == 0) throw new IllegalArgumentException("Ingredient info must have at least one line");
        pages.add(new IngredientInfo(ingredient, ingredientType, List.of(descriptionComponents)));
    }

    /** Stand-in for JEI start-up: finds the @JeiPlugin classes, runs each plugin's registerRecipes, returns the pages. */
    public static List<IngredientInfo> hostCollect() {
        RecipeRegistration reg = new RecipeRegistration();
        for (IModPlugin p : ForgePluginFinder.getModPlugins()) p.registerRecipes(reg);
        return reg.pages;
    }
}
