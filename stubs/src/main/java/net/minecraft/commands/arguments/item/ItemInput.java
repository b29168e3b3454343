// Stand-in for net.minecraft.commands.arguments.item.ItemInput, which this project cannot fetch.
package net.minecraft.commands.arguments.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

/**
 * Carries no components and cannot build stacks, unlike Minecraft's.
 */
public class ItemInput {
    private final Holder<Item> item;

    public ItemInput(Holder<Item> item) { this.item = item; }
    public Item getItem() { return item.value(); }
}
