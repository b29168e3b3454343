// Stand-in for top.theillusivec4.curios.api.type.capability.ICurioItem, which this project cannot fetch.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default void curioTick(SlotContext slotContext, ItemStack stack) { }

    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }
}
