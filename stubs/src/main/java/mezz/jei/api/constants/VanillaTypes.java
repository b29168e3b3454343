// Stand-in for mezz.jei.api.constants.VanillaTypes, which this project cannot fetch.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public static final IIngredientType<ItemStack> ITEM_STACK = new IIngredientType<>() {
        @Override public String getUid() { return "item_stack"; }
        @Override public Class<? extends ItemStack> getIngredientClass() { return ItemStack.class; }
    };

    private VanillaTypes() { }
}
