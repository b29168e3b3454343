// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler, which this project cannot fetch.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    default boolean isEquipped(Item item) { return findFirstCurio(item).isPresent(); }

    default Optional<SlotResult> findFirstCurio(Item item) { return findCurios(s -> s.getItem() == item).stream().findFirst(); }

    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
