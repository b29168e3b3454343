// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger, which this project cannot fetch.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** Fires when a player's inventory holds the listed items (the stand-in records the item list only). */
public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public record TriggerInstance(List<Item> items) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Stream.of(items).map(ItemLike::asItem).toList()));
        }
    }
}
