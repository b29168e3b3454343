// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler, which this project cannot fetch.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    /** Slot identifier -> the stacks in that slot type (each list is the slot type's size; empty stacks are free slots). */
    Map<String, List<ItemStack>> getCurios();

    LivingEntity getWearer();

    default boolean isEquipped(Item item) { return isEquipped(s -> s.getItem() == item); }

    boolean isEquipped(Predicate<ItemStack> filter);

    default Optional<SlotResult> findFirstCurio(Item item) { return findFirstCurio(s -> s.getItem() == item); }

    Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter);

    default List<SlotResult> findCurios(Item item) { return findCurios(s -> s.getItem() == item); }

    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    void setEquippedCurio(String identifier, int index, ItemStack stack);

    int getSlots();
}
