// Stand-in for mezz.jei.api.registration.IRecipeRegistration, which this project cannot fetch.
package mezz.jei.api.registration;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.network.chat.Component;

public interface IRecipeRegistration {
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, Component... descriptionComponents);
}
