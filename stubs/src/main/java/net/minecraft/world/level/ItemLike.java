// Stand-in for net.minecraft.world.level.ItemLike, which this project cannot fetch.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
