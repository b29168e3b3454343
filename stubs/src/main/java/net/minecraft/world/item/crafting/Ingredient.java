// Stand-in for net.minecraft.world.item.crafting.Ingredient, which this project cannot fetch.
package net.minecraft.world.item.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The items one recipe slot takes, as data generation writes them (matching is not modelled). */
public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        ItemStack[] a = Stream.of(items).map(ItemStack::new).filter(s -> !s.isEmpty()).toArray(ItemStack[]::new);
        return a.length == 0 ? EMPTY : new Ingredient(a);
    }

    public ItemStack[] getItems() { return items; }
}
