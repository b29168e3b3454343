// Stand-in for mezz.jei.api.ingredients.IIngredientType, which this project cannot fetch.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    String getUid();

    Class<? extends T> getIngredientClass();
}
